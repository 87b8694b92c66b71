/*
 * Posts the confirm-completion request for the current order when the button is tapped.
 * ConfirmCompleteCallback handles the reply and gets this listener so it can reach the activity.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class ConfirmCompleteClickListener implements View.OnClickListener {

    final OrderDetailsActivity owner;

    ConfirmCompleteClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The form body holds the user's token and the static order ID as a string. Nothing here
        // disables the button, so each tap posts another request.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(owner.getApplicationContext()));
        params.addBodyParameter("orderID", String.valueOf(OrderDetailsActivity.orderId));
        HttpHelper.post(
                ApiConfig.orderCompletedUrl, params, new ConfirmCompleteCallback(this, owner));
    }
}
