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
    public void onDialogClick(LoadingDialog loadingDialog) {
        // Posts the cancel request with the user's token and the static order ID, and shows the
        // cancelled state at once without waiting for the response.
        com.lidroid.xutils.c.e params = new com.lidroid.xutils.c.e();
        params.a(ApiConfig.tokenKey, TokenUtils.getToken(owner.owner.getApplicationContext()));
        params.a("orderID", String.valueOf(OrderDetailsActivity.orderId));
        HttpHelper.post(ApiConfig.cancelOrderUrl, params, owner.owner.new CancelOrderCallback(owner.owner));
        owner.owner.showCancelledState();
    }
}
