/*
 * Handles the check of the SMS verification code in the forgot-password flow. Status 0 opens the
 * password-change screen with type 1 and finishes the current one. A failed request or invalid
 * data cancels the loading dialog and makes the check button clickable again.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

/**
 * 检验验证码请求回调
 */
class ForgotPasswordVerifyCallback extends BaseRequestCallback {

    final PayPasswordForgotActivity.CheckPhoneClickListener listener;
    final LoadingDialog dialog;

    ForgotPasswordVerifyCallback(PayPasswordForgotActivity.CheckPhoneClickListener listener, Context context, Dialog alert, LoadingDialog dialog) {
        super(context, alert);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    protected void handleData(String data) {
        // Any non-zero status does nothing here.
        if (GsonUtils.parseResponse(data).getStatus() == 0) {
            MobclickAgent.onEvent(listener.activity, "遗忘密码修改请求");
            Intent intent = new Intent(listener.activity, PayPasswordModifyActivity.class);
            intent.putExtra(ApiConfig.typeKey, 1);
            listener.activity.startActivity(intent);
            listener.activity.finish();
        }
    }

    @Override
    protected void onRequestFailed() {
        dialog.cancel();
        listener.activity.checkPhoneButton.setClickable(true);
    }

    @Override
    protected void onInvalidData() {
        dialog.cancel();
        listener.activity.checkPhoneButton.setClickable(true);
    }
}
