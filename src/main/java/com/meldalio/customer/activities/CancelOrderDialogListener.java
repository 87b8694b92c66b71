/*
 * Runs when the user confirms cancelling the order in a dialog. It shows the screen's loading
 * dialog and posts the token and order ID to the cancel-order URL. CancelOrderCallback handles the
 * reply and closes that same loading dialog.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class CancelOrderDialogListener implements DialogInterface.OnClickListener {
    /**
     * 所在界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    CancelOrderDialogListener(final GiftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadingDialog.show();
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey,
                TokenUtils.getToken(activity.getApplicationContext()));
        params.addBodyParameter("orderID", activity.orderId);
        // The callback receives this listener, the activity as context and the loading dialog
        // opened above, so it reaches the screen's fields through this object.
        HttpHelper.post(ApiConfig.cancelOrderUrl, params,
                new CancelOrderCallback(this, activity, activity.loadingDialog));
    }
}
