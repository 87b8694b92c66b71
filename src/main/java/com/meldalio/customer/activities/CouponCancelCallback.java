/*
 * Applies the server reply to removing the coupon on the pay screen. On status 0 it resets the
 * coupon label and clears hasCoupon and couponAmount. It then recomputes the total: order payment
 * minus the user's balance when the balance is in use, or the full payment otherwise. When the
 * balance covers the payment it switches to the zero-payment state. Other statuses show a failure
 * toast, and unparsable JSON is only printed.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消优惠券回调
 */
class CouponCancelCallback extends BaseRequestCallback {

    final PayActivity activity;

    CouponCancelCallback(PayActivity activity, Context context, String eventName, Dialog loadingDialog) {
        super(context, eventName, loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("status") == 0) {

                activity.couponText.setText("不使用优惠劵");
                activity.couponText.setTextColor(activity.getResources().getColor(R.color.grey_text));
                activity.hasCoupon = false;
                activity.couponAmount = 0;

                if (activity.useBalance) {
                    // For example, payment 50 with balance 60 gives -10, so the zero-payment view
                    // is shown. Payment 50 with balance 20 shows roundPrice(30) after the yen
                    // sign.
                    if ((activity.payInfo.getOrder().getPayment() - activity.payInfo.getOrder().getUserMoney()) <= 0) {
                        activity.showZeroPaymentState();
                    } else {
                        float remaining = activity.payInfo.getOrder().getPayment() - activity.payInfo.getOrder().getUserMoney();
                        float rounded = activity.roundPrice(remaining);
                        activity.totalPriceText.setText("\u00A5" + rounded);
                        activity.resetPaymentSelection();
                    }
                } else {
                    activity.totalPriceText.setText("\u00A5" + activity.payInfo.getOrder().getPayment());
                    activity.resetPaymentSelection();
                }

            } else {
                Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
