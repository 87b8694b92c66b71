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
            // A non-zero status only clears the loading flag. The coupon text and the price stay
            // as they were.
            if (object.optInt("status") == 0) {
                MobclickAgent.onEvent(parent.panel.activity, "使用指定优惠劵请求");
                String temp = object.optString("coupon");
                // The coupon amount arrives as a string field and is parsed to a float here.
                parent.panel.activity.couponAmount = Float.valueOf(temp);
                parent.panel.activity.hasCoupon = true;
                parent.panel.activity.couponText.setText(object.getString("couponName"));
                parent.panel.activity.couponText.setTextColor(parent.panel.activity.getResources().getColor(R.color.text_red));
                // Dismiss only while it is showing, since it may already be closed when the reply
                // arrives.
                if (parent.panel.activity.couponDialog.isShowing()) {
                    parent.panel.activity.couponDialog.dismiss();
                }
                // With balance on, the balance is also subtracted. Payment 50, coupon 10 and
                // balance 45 give -5, so the zero-payment state is shown. With balance 15 the
                // result is 25, shown as ¥25.0.
                if (parent.panel.activity.useBalance) {
                    if (parent.panel.activity.payInfo.getOrder().getPayment() - parent.panel.activity.couponAmount - parent.panel.activity.payInfo.getOrder().getUserMoney() <= 0) {
                        parent.panel.activity.showZeroPaymentState();
                    } else {
                        float payment = parent.panel.activity.payInfo.getOrder().getPayment() - parent.panel.activity.couponAmount - parent.panel.activity.payInfo.getOrder().getUserMoney();
                        float roundedPayment = parent.panel.activity.roundPrice(payment);
                        parent.panel.activity.totalPriceText.setText("¥" + roundedPayment);
                        parent.panel.activity.resetPaymentSelection();
                    }
                } else {
                    // Without balance, only the coupon is subtracted. A coupon at or above the
                    // payment also gives the zero-payment state.
                    if (parent.panel.activity.payInfo.getOrder().getPayment() - parent.panel.activity.couponAmount <= 0) {
                        parent.panel.activity.showZeroPaymentState();
                    } else {
                        float payment = parent.panel.activity.payInfo.getOrder().getPayment() - parent.panel.activity.couponAmount;
                        float roundedPayment = parent.panel.activity.roundPrice(payment);
                        parent.panel.activity.totalPriceText.setText("¥" + roundedPayment);
                        parent.panel.activity.resetPaymentSelection();
                    }
                }
                parent.panel.activity.dataLoading = false;
            } else {
                parent.panel.activity.dataLoading = false;
            }
        } catch (JSONException | NumberFormatException e) {
            parent.panel.activity.dataLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void onInvalidData() {
        super.onInvalidData();
        parent.panel.activity.dataLoading = false;
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        parent.panel.activity.dataLoading = false;
    }
}
