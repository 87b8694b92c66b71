/*
 * Sends the cancel request when the user confirms in the dialog opened by
 * CancelOrderButtonListener.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderConfirmV2Listener implements LoadingDialog.OnSweetClickListener {

    final CancelOrderButtonListener owner;

    CancelOrderConfirmV2Listener(CancelOrderButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(LoadingDialog loadingDialog) {
        // Closed first, so the dialog is gone before the request is sent and the screen changes.
        loadingDialog.dismissDialog();
        // The form body carries the user's token and the static order ID as a string, and the
        // reply goes to the activity's inner CancelOrderCallback.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(owner.owner.getApplicationContext()));
        params.addBodyParameter("orderID", String.valueOf(OrderDetailsActivity.orderId));
        HttpHelper.post(ApiConfig.cancelOrderUrl, params, owner.owner.new CancelOrderCallback(owner.owner));
        // Called after HttpHelper.post returns, not from the callback, so the screen shows the
        // cancelled state without waiting for the server's reply.
        owner.owner.showCancelledState();
    }
}
