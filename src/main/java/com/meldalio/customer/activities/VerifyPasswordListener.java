package com.meldalio.customer.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class VerifyPasswordListener
    implements android.view.View.OnClickListener
{

    final GiftPayActivity activity;

    VerifyPasswordListener(GiftPayActivity giftpayactivity)
    {
        super();
        activity = giftpayactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (TextUtils.isEmpty(activity.signedOrderText))
        {
            Toast.makeText(activity, "没有输入密码呢~", 0).show();
        } else
        {
            HttpHelper.get((new StringBuilder(ApiConfig.checkPayPasswordUrl)).append("?token=").append(TokenUtils.getToken(activity)).append("&payPassword=").append(activity.signedOrderText).toString(), new VerifyPasswordCallback(this, activity));
            return;
        }
    }
}
