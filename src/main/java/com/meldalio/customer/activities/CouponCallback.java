/*
 * Handles the reply after a coupon choice. On status 0 it shows the coupon name and recomputes
 * payAmount. With the balance switch on, payAmount is the returned payment minus userBalance,
 * floored at 0. With the switch off, it is totalPrice. couponAmount is then reset to 0, so later
 * switch toggles subtract no coupon.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.CouponItemInfo;
import com.meldalio.customer.request.BaseRequestCallback;

class CouponCallback extends BaseRequestCallback {

    final ConfirmOrderActivity activity;

    CouponCallback(ConfirmOrderActivity activity, Context context, String eventName, Dialog dialog) {
        super(context, eventName, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        LogUtils.d(data);
        CouponItemInfo couponMissInfo = activity.parseCouponMissInfo(data);
        if (couponMissInfo != null && (couponMissInfo.getStatus() == 0)) {
            activity.couponValue.setText(couponMissInfo.getCouponName());
            double payment = Double.valueOf(couponMissInfo.getPayment());
            if (activity.paySwitch.isChecked()) {
                // Example: payment 25 and balance 10 give 15. A balance of 30 gives -5, which is
                // floored to 0.
                activity.payAmount = payment - activity.userBalance;
                if (activity.payAmount <= 0)
                    activity.payAmount = 0;
                activity.useBalance = true;
            } else {
                // This branch uses totalPrice, not the payment value returned in the reply.
                activity.payAmount = activity.totalPrice;
                activity.useBalance = false;
            }
            // Reset after the amount is computed, so CouponSwitchListener treats the coupon as
            // already included in the amounts it works from.
            activity.couponAmount = 0;
            activity.updatePayState(activity.payAmount);
        }
    }
}
