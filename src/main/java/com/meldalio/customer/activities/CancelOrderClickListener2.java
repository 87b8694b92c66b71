package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

/**
 * 取消订单
 */
class CancelOrderClickListener2 implements View.OnClickListener {

    final OrderDetailsActivityV2 activity;

    CancelOrderClickListener2(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * Disables rightButton and posts a cancel for this order id. The callback makes rightButton
     * clickable again on both success and failure.
     */
    @Override
    public void onClick(View v) {
        activity.rightButton.setClickable(false);
        com.lidroid.xutils.http.RequestParams cancelParams = new com.lidroid.xutils.http.RequestParams();
        cancelParams.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(activity.getApplicationContext()));
        cancelParams.addBodyParameter("orderID",
                activity.orderId);
        HttpHelper.post(ApiConfig.cancelOrderUrl, cancelParams, new CancelOrderCallback2(this));
    }
}
