/*
 * Sends the entered payment password for checking when the dialog's confirm button is pressed;
 * VerifyPayPasswordCallback then turns balance payment on or off from the reply.
 */
package com.meldalio.customer.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

/**
 * 支付密码对话框确定按钮的监听器
 */
class PayPasswordConfirmListener implements View.OnClickListener {

    final PayActivity activity;

    PayPasswordConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // payPassword holds the full password, set by PayPasswordInputListener. An empty
        // value only shows a toast and sends nothing.
        if (TextUtils.isEmpty(activity.payPassword)) {
            Toast.makeText(activity, "没有输入密码呢~", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", TokenUtils.getToken(activity));
            params.addBodyParameter("payPassword", activity.payPassword);
            // The body carries the login token and the password as entered, under fixed keys; the
            // event string is handed to the base callback.
            HttpHelper.post(ApiConfig.checkPayPasswordUrl, params, new VerifyPayPasswordCallback(this, activity, "验证支付密码请求"));
        }
    }
}
