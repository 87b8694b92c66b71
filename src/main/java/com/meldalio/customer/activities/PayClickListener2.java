/*
 * Pay button: asks the server to prepare payment for the order, and PayOrderCallback3 then starts
 * Alipay or WeChat Pay from the reply.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class PayClickListener2 implements View.OnClickListener {
    final UltimatePayActivity activity;

    PayClickListener2(UltimatePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The query string is built by hand from the token, order id, useMoney and the adapter's
        // selected pay type, and the values are not URL-encoded.
        String url = ApiConfig.payBeforeUrl + "?token=" + TokenUtils.getToken(activity.getApplicationContext()) + "&orderID=" + activity.orderId + "&useMoney=" + activity.useMoney + "&payType=" + activity.payTypeAdapter.getSelectedType();
        HttpHelper.get(url, new PayOrderCallback3(this,activity.getApplicationContext()));
    }
}
