/*
 * Applies the server's answer to a coupon choice on the pay screen. On status 0 it stores the
 * coupon amount, shows the coupon name in red, closes the coupon dialog and recomputes the amount
 * still to pay, also subtracting the balance when balance payment is on. Every path through the
 * callback ends with dataLoading set back to false, including error statuses, parse errors,
 * invalid data and request failure.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用优惠券请求回调
 */
class CouponUseCallback extends BaseRequestCallback {

    final CouponSelectListener parent;

    CouponUseCallback(CouponSelectListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void handleData(String data) {
        LogUtils.d("userCoupon--" + data);
        JSONObject object;
        try {
            object = new JSONObject(data);
            if (object.optInt("status") == 0) {
                MobclickAgent.onEvent(parent.adapter.activity, "使用指定优惠劵请求");
                String temp = object.optString("coupon");
                // optString gives an empty string when the key is absent, which Float.valueOf
                // rejects with a NumberFormatException, caught below.
                parent.adapter.activity.couponAmount = Float.valueOf(temp);
                parent.adapter.activity.hasCoupon = true;
                parent.adapter.activity.couponText.setText(object.getString("couponName"));
                parent.adapter.activity.couponText.setTextColor(parent.adapter.activity.getResources().getColor(R.color.text_red));
                if (parent.adapter.activity.couponDialog.isShowing()) {
                    parent.adapter.activity.couponDialog.dismiss();
                }
                // With balance on, a payment of 100, a coupon of 20 and a balance of 30 leave 50,
                // which is shown after rounding; a payment of 40 gives -10, so the zero-payment
                // state is shown instead.
                if (parent.adapter.activity.useBalance) {
                    if (parent.adapter.activity.payInfo.getOrder().getPayment() - parent.adapter.activity.couponAmount - parent.adapter.activity.payInfo.getOrder().getUserMoney() <= 0) {
                        parent.adapter.activity.showZeroPaymentState();
                    } else {
                        float payment = parent.adapter.activity.payInfo.getOrder().getPayment() - parent.adapter.activity.couponAmount - parent.adapter.activity.payInfo.getOrder().getUserMoney();
                        float roundedPayment = parent.adapter.activity.roundPrice(payment);
                        parent.adapter.activity.totalPriceText.setText("¥" + roundedPayment);
                        parent.adapter.activity.resetPaymentSelection();
                    }
                } else {
                    // Without balance only the coupon is subtracted: a payment of 100 and a coupon
                    // of 20 leave 80.
                    if (parent.adapter.activity.payInfo.getOrder().getPayment() - parent.adapter.activity.couponAmount <= 0) {
                        parent.adapter.activity.showZeroPaymentState();
                    } else {
                        float payment = parent.adapter.activity.payInfo.getOrder().getPayment() - parent.adapter.activity.couponAmount;
                        float roundedPayment = parent.adapter.activity.roundPrice(payment);
                        parent.adapter.activity.totalPriceText.setText("¥" + roundedPayment);
                        parent.adapter.activity.resetPaymentSelection();
                    }
                }
                parent.adapter.activity.dataLoading = false;
            } else {
                parent.adapter.activity.dataLoading = false;
            }
        } catch (JSONException | NumberFormatException e) {
            parent.adapter.activity.dataLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void onInvalidData() {
        // Runs the base handling first, then releases the loading flag.
        super.onInvalidData();
        parent.adapter.activity.dataLoading = false;
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        parent.adapter.activity.dataLoading = false;
    }
}
