/*
 * Confirm button of GiftPayActivity's password dialog. It checks that PasswordInputListener has
 * stored a password, then posts the token and the password to the password-check endpoint.
 * VerifyPasswordCallback handles the reply.
 */
package com.meldalio.customer.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class VerifyPasswordListener
    implements android.view.View.OnClickListener
{

    final GiftPayActivity activity;

    VerifyPasswordListener(GiftPayActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // payPassword is only set once SecretEditText reports a complete entry. Until then, a
        // toast is shown and nothing is sent.
        if (TextUtils.isEmpty(activity.payPassword))
        {
            Toast.makeText(activity, "没有输入密码呢~", Toast.LENGTH_SHORT).show();
        } else
        {
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", TokenUtils.getToken(activity));
            params.addBodyParameter("payPassword", activity.payPassword);
            // The callback receives this listener so it can reach the activity's dialog and
            // balance-payment methods.
            HttpHelper.post(ApiConfig.checkPayPasswordUrl, params, new VerifyPasswordCallback(this, activity));
        }
    }
}
