package com.meldalio.customer.activities;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderConfirmListener implements LoadingDialog.OnSweetClickListener {

    final CancelOrderClickListener owner;

    CancelOrderConfirmListener(CancelOrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(LoadingDialog loadingDialog) {
        // Closes the dialog, posts the cancel request with the user's token and the static order ID,
        // and shows the cancelled state at once without waiting for the response.
        loadingDialog.dismissDialog();
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(owner.owner.getApplicationContext()));
        params.addBodyParameter("orderID", String.valueOf(OrderDetailsActivity.orderId));
        HttpHelper.post(ApiConfig.cancelOrderUrl, params, owner.owner.new CancelOrderCallback(owner.owner));
        owner.owner.showCancelledState();
    }
}
