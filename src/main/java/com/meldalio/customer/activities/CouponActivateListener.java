/*
 * Click handler for CouponActivity's add-coupon button. It reads the typed coupon code, and if
 * anything remains after trimming, it posts the code with the user token and a fixed device field
 * to the add-coupon endpoint. ActivateCouponCallback handles the reply and is handed the
 * add-coupon dialog.
 */
package com.meldalio.customer.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class CouponActivateListener
    implements android.view.View.OnClickListener
{

    final CouponActivity activity;
    final EditText input;

    CouponActivateListener(CouponActivity activity, EditText input)
    {
        super();
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view)
    {
        String code = input.getText().toString().trim();
        // A blank or whitespace-only entry sends nothing and gives no feedback.
        if (!TextUtils.isEmpty(code))
        {
            RequestParams params = new RequestParams();
            params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(activity));
            params.addBodyParameter("couponNum", code);
            // deviceName is always sent as the string "1".
            params.addBodyParameter("deviceName", String.valueOf(1));
            HttpHelper.post(ApiConfig.addCouponUrl, params, new ActivateCouponCallback(this, activity, activity.addCouponDialog));
        }
    }
}
