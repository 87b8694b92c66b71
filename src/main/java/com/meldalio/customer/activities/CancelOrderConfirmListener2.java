package com.meldalio.customer.activities;

import com.lidroid.xutils.c.e;
import com.lidroid.xutils.e.c;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderConfirmListener2 implements LoadingDialog.OnSweetClickListener {
    final CancelOrderClickListener3 parent;

    CancelOrderConfirmListener2(CancelOrderClickListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(LoadingDialog dialog) {
        dialog.closeDialog();
        // Only source "100" cancels on the server. Any other source, including null, just closes
        // the screen without a request.
        if ("100".equals(parent.activity.source)) {
            e params = new e();
            params.a(ApiConfig.tokenKey, TokenUtils.getToken(parent.activity.getApplicationContext()));
            params.a("orderID", parent.activity.orderId);
            c.b(parent.activity.orderId);
            // CancelOrderCallback is an inner class of the activity, so it is created through that
            // instance.
            HttpHelper.post(ApiConfig.cancelOrderUrl, params, parent.activity.new CancelOrderCallback(parent.activity.getApplicationContext()));
        } else {
            parent.activity.finish();
        }
    }
}
