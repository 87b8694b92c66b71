/*
 * Handles the reply to the save-address request that PoiSaveClickListener posts. It confirms to
 * the user and logs an analytics event. It then opens MyAddressActivity and closes the picker
 * screen that the save started from.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.ToastUtil;

class AddUsualAddressCallback extends BaseRequestCallback {
    final PoiSaveClickListener owner;

    AddUsualAddressCallback(PoiSaveClickListener owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String response) {
        // The response is only logged and never parsed, so reaching handleData counts as a
        // successful save.
        LogUtils.d(response);
        ToastUtil.show(owner.adapter.activity, "添加成功");
        MobclickAgent.onEvent(owner.adapter.activity, "添加常用位置请求");
        // All UI calls go through the adapter's activity, which is the picker that showed the save
        // dialog.
        Intent intent = new Intent(owner.adapter.activity, MyAddressActivity.class);
        owner.adapter.activity.startActivity(intent);
        owner.adapter.activity.finish();
        owner.adapter.activity.playFinishAnimation();
    }
}
