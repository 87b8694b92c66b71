/*
 * Handles the pay button. A positive payAmount opens UltimatePayActivity with the order id, an
 * optional path and a useMoney flag, which is 1 when balance is used and 0 otherwise. A zero
 * amount instead disables the button and calls payOrder directly.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

class PayClickListener3 implements View.OnClickListener {

    final ConfirmOrderActivity activity;

    PayClickListener3(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.payAmount > 0) {
            Intent intent = new Intent(activity, UltimatePayActivity.class);
            intent.putExtra(ApiConfig.orderIdKey, activity.orderId);
            if (!TextUtils.isEmpty(activity.orderPath)) {
                intent.putExtra("path", activity.orderPath);
            }

            if (activity.useBalance)
                intent.putExtra("useMoney", 1);
            else intent.putExtra("useMoney", 0);
            // The result callback is registered before the pay screen starts, so it is in place
            // when that screen reports.
            UltimatePayActivity.setPayCallback(new PayResultListener(this));
            activity.startActivity(intent);
        } else {
            // Disabled to block repeated taps while the direct payment runs. ZeroPayCallback sets
            // it clickable again.
            activity.payButton.setClickable(false);
            activity.payOrder();
        }
    }
}
