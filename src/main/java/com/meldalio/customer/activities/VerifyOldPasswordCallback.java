/*
 * Checks the reply to verifying the current payment password before it can be changed. Status 0
 * moves the screen to the new-password stage: the hint changes, the input is emptied and a
 * NewPasswordListener takes over completed entries. Status -50 opens a dialog whose cancel button
 * clears the entry and whose forgot-password button leaves for the recovery screen. Any other
 * status clears the password and input without a message.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.JsonUtils;

/**
 * 验证原支付密码请求回调
 */
class VerifyOldPasswordCallback extends RequestCallBack<String> {

    final PayPasswordModifyActivity.VerifyPayPasswordListener listener;

    VerifyOldPasswordCallback(PayPasswordModifyActivity.VerifyPayPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        boolean isValid = JsonUtils.isValidJson(info.result);
        // Invalid JSON ends the call with only a toast.
        if (!isValid) {
            Toast.makeText(listener.activity, "返回数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.d(info.result);
        Response response = GsonUtils.parseResponse(info.result);
        if (response.getStatus() == 0) {
            MobclickAgent.onEvent(listener.activity, "重置支付密码请求");
            Toast.makeText(listener.activity, "旧密码验证成功", Toast.LENGTH_SHORT).show();
            listener.activity.hintText.setText("请输入新密码");
            listener.activity.passwordInput.setText("");
            // Swapping the listener makes the next completed entry count as the new password
            // instead of the old one.
            listener.activity.passwordInput.setPassWordCompleteListener(listener.activity.new NewPasswordListener());
        } else if (response.getStatus() == -50) {
            new AlertDialog.Builder(listener.activity)
                    .setMessage("支付密码错误请重试")
                    .setNegativeButton("取消", new CancelDialogListener(this))
                    .setPositiveButton("忘记密码", new ForgotPasswordDialogListener(this))
                    .create()
                    .show();
        } else {
            listener.activity.payPassword = null;
            listener.activity.passwordInput.setText("");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The typed password stays in place after a network error.
        Toast.makeText(listener.activity, "网络错误7", Toast.LENGTH_SHORT).show();
    }
}
