/*
 * Handles the reply to a payment-password reset. The body is first checked as JSON, then parsed
 * into a Response whose status picks the outcome. Status 0 reports success and finishes the
 * screen; -32 shows a dialog saying the new password matches the old one; any other status shows a
 * failure toast. On both failure statuses the input is cleared and a fresh NewPasswordListener is
 * installed, so the next completed entry starts the new-password step again.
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
 * 重置支付密码请求回调
 */
class ResetPayPasswordCallback extends RequestCallBack<String> {

    final PayPasswordModifyActivity.ConfirmPasswordListener listener;

    ResetPayPasswordCallback(PayPasswordModifyActivity.ConfirmPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        boolean isValid = JsonUtils.isValidJson(info.result);
        // Invalid JSON stops here with a toast, and the input is left as typed.
        if (!isValid) {
            Toast.makeText(listener.activity, "返回数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.d(info.result);
        Response response = GsonUtils.parseResponse(info.result);
        if (response.getStatus() == 0) {
            MobclickAgent.onEvent(listener.activity, "重置支付密码请求");
            Toast.makeText(listener.activity, "恭喜,重置支付密码成功", Toast.LENGTH_SHORT).show();
            listener.activity.finish();
        } else if (response.getStatus() == -32) {
            // The positive button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(listener.activity)
                    .setMessage("您设置的新密码与老密码相同,请重试")
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
            listener.activity.passwordInput.setText("");
            listener.activity.passwordInput.setPassWordCompleteListener(listener.activity.new NewPasswordListener());
        } else {
            Toast.makeText(listener.activity, "设置失败", Toast.LENGTH_SHORT).show();
            listener.activity.passwordInput.setText("");
            listener.activity.passwordInput.setPassWordCompleteListener(listener.activity.new NewPasswordListener());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure only shows a toast; the input and listener stay as they are.
        Toast.makeText(listener.activity, "网络错误6", Toast.LENGTH_SHORT).show();
    }
}
