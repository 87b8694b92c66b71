/*
 * Handles the reply to a suggestion submission. The body is parsed into a generic Response, and
 * only status 0 logs an analytics event, thanks the user and closes SuggestActivity. Any other
 * status leaves the screen open with no message from this class.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.ToastUtil;

class SuggestCallback extends BaseRequestCallback {

    final SuggestActivity activity;

    SuggestCallback(SuggestActivity activity, Context context, Dialog dialog) {
        super(context, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        Response suggestResponse = GsonUtils.parseResponse(response);
        com.lidroid.xutils.util.LogUtils.d("" + suggestResponse.getStatus());
        if (suggestResponse.getStatus() == 0) {
            MobclickAgent.onEvent(activity,"提交建议请求");
            ToastUtil.show(activity, "提交成功，谢谢您的配合！");
            activity.finish();
        }

    }
}
