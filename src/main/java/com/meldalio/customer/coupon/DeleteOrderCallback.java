/*
 * Handles the delete-order reply: on status 0 it reports an analytics event and shows a short
 * success toast. The swipe listener has already removed the row locally, so nothing here touches
 * the list.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

class DeleteOrderCallback extends BaseRequestCallback {
    final CompletedOrderFragment owner;

    DeleteOrderCallback(CompletedOrderFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String json) {
        Response response = GsonUtils.parseResponse(json);
        com.lidroid.xutils.util.LogUtils.d("deleteOrder==" + json);
        if (response.getStatus() == 0) {
            // Uses the fragment's context field, which BaseFragment sets on attach and clears on
            // detach.
            MobclickAgent.onEvent(owner.context, "删除订单请求");
            Toast.makeText(owner.context, "删除成功", Toast.LENGTH_SHORT).show();
        }
    }
}
