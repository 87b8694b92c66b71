/*
 * Handles the reply to adding a coupon on the confirm-order screen. On status 0 it closes the
 * coupon dialog if it is showing, shows a success toast, clears the activity's dialog reference
 * and then calls showCouponDialog. Any other status changes nothing.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.ToastUtil;

class AddSuccessCallback extends BaseRequestCallback {

    final ConfirmOrderActivity activity;

    AddSuccessCallback(ConfirmOrderActivity activity, Context context, String tag, Dialog dialog) {
        super(context, tag, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        Response response = GsonUtils.parseResponse(data);
        LogUtils.d("error" + response.getStatus());
        if (response.getStatus() == 0) {
            // Assumes couponDialog is set when the reply arrives, since isShowing is called on it
            // without a null check.
            if (activity.couponDialog.isShowing()) {
                activity.couponDialog.dismiss();
            }
            ToastUtil.show(activity, "添加成功");
            activity.couponDialog = null;
            activity.showCouponDialog();

        }
    }
}
