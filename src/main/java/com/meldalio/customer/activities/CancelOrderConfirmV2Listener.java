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
    public void onDialogClick(LoadingDialog loadingDialog) {
        // Closes the dialog before posting, then shows the cancelled state at once; the response
        // goes to the owner's CancelOrderCallback, and the top-right button stays disabled.
        loadingDialog.closeDialog();
        com.lidroid.xutils.c.e params = new com.lidroid.xutils.c.e();
        params.a(ApiConfig.tokenKey, TokenUtils.getToken(owner.owner.getApplicationContext()));
        params.a("orderID", String.valueOf(OrderDetailsActivity.orderId));
        HttpHelper.post(ApiConfig.cancelOrderUrl, params, owner.owner.new CancelOrderCallback(owner.owner));
        owner.owner.showCancelledState();
    }
}
