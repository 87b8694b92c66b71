package com.meldalio.customer.activities;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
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
        dialog.dismissDialog();
        // Source "100" (as on the confirm screen) only closes the screen; any other source,
        // including null, cancels the order on the server.
        if (!"100".equals(parent.activity.source)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(parent.activity.getApplicationContext()));
            params.addBodyParameter("orderID", parent.activity.orderId);
            LogUtils.d(parent.activity.orderId);
            // PayRequestCallback is an inner class of the activity, so it is created through that
            // instance.
            HttpHelper.post(ApiConfig.cancelOrderUrl, params, parent.activity.new PayRequestCallback(parent.activity.getApplicationContext()));
        } else {
            parent.activity.finish();
        }
    }
}
