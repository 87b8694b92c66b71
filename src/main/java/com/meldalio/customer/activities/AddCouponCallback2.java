/*
 * Handles the server reply after a coupon is added on the pay screen. On status 0 it closes the
 * coupon dialog, shows a toast, clears activity.couponDialog and then calls showCouponDialog, so
 * that call starts with no dialog. Any other status is only logged.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.ToastUtil;

/**
 * 添加优惠券回调
 */
class AddCouponCallback2 extends BaseRequestCallback {

    final PayActivity activity;

    AddCouponCallback2(PayActivity activity, Context context, String eventName, Dialog loadingDialog) {
        super(context, eventName, loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        Response response = GsonUtils.parseResponse(data);
        LogUtils.d("error" + response.getStatus());
        if (response.getStatus() == 0) {
            // This assumes couponDialog is not null at this point. The isShowing guard only avoids
            // dismissing a dialog that is already hidden.
            if (activity.couponDialog.isShowing()) {
                activity.couponDialog.dismiss();
            }
            ToastUtil.show(activity, "添加成功");
            activity.couponDialog = null;
            activity.showCouponDialog();

        }

    }
}
