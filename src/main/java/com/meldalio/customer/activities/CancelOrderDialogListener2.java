/*
 * Handles the confirm button of the cancel-order prompt. It closes the prompt, shows the
 * activity's progress dialog and posts the order id with the user token to the cancel endpoint;
 * CancelOrderCallback3 handles the reply.
 */
package com.meldalio.customer.activities;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

/**
 * 取消订单的提示框确定监听
 */
class CancelOrderDialogListener2 implements LoadingDialog.OnSweetClickListener {

    final PayActivity activity;

    CancelOrderDialogListener2(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(LoadingDialog dialog) {
        dialog.dismissDialog();
        activity.progressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(activity.getApplicationContext()));
        params.addBodyParameter("orderID", String.valueOf(activity.orderId));
        // The same progressDialog is passed as the loading dialog. CancelOrderCallback3 dismisses
        // it in each of its three handlers.
        HttpHelper.post(ApiConfig.cancelOrderUrl, params,
                new CancelOrderCallback3(this, activity, "取消订单请求", activity.progressDialog));
    }

}
