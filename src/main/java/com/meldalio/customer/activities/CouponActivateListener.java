package com.meldalio.customer.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.c.e;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class CouponActivateListener
    implements android.view.View.OnClickListener
{

    final CouponActivity activity;
    final EditText input;

    CouponActivateListener(CouponActivity couponactivity, EditText edittext)
    {
        super();
        activity = couponactivity;
        input = edittext;
    }

    @Override
    public void onClick(View view)
    {
        String s = input.getText().toString().trim();
        if (!TextUtils.isEmpty(s))
        {
            e params = new e();
            params.a(ApiConfig.tokenKey, TokenUtils.getToken(activity));
            params.a("couponNum", s);
            params.a("deviceName", String.valueOf(1));
            HttpHelper.post(ApiConfig.addCouponUrl, params, new ActivateCouponCallback(this, activity, activity.addCouponDialog));
        }
    }
}
