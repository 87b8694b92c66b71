/*
 * Applies the server's reply to choosing a coupon and recomputes what the user still owes.
 * UseCouponClickListener sets canPay to false before sending; this callback sets it back to true
 * in handleData and onRequestFailed. The coupon amount and name come from the JSON, become
 * couponValue and hasCoupon, and the coupon dialog closes. The total is payment minus coupon, and
 * also minus balance when useBalance is on; a result of zero or less switches the screen to its
 * zero-pay state.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UseCouponCallback2 extends BaseRequestCallback {
    /**
     * 点击监听器
     */
    final UseCouponClickListener clickListener;

    /**
     * 构造方法
     *
     * @param clickListener 点击监听器
     * @param context       上下文
     */
    UseCouponCallback2(final UseCouponClickListener clickListener, final Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void handleData(String responseInfo) {
        // 请求结束，恢复可支付状态
        clickListener.parent.activity.canPay = true;
        // The full response is logged with a userCoupon prefix.
        com.lidroid.xutils.util.LogUtils.d("userCoupon--" + responseInfo);
        try {
            // No status field is read, so any parsable body is treated as an applied coupon.
            JSONObject json = new JSONObject(responseInfo);
            MobclickAgent.onEvent(clickListener.parent.activity, "使用指定优惠劵请求");
            // 优惠劵金额
            String coupon = json.optString("coupon");
            // 优惠劵名称
            String couponName = json.optString("couponName");
            // A coupon value that is not a number throws NumberFormatException, which the catch
            // below takes. hasCoupon, the dialog and the totals then stay as they were.
            clickListener.parent.activity.couponValue = Float.valueOf(coupon);
            clickListener.parent.activity.hasCoupon = true;
            // The dialog closes only after the amount has parsed, so a bad amount leaves it open.
            if (clickListener.parent.activity.couponDialog.isShowing()) {
                clickListener.parent.activity.couponDialog.dismiss();
            }
            // 余额支付
            if (clickListener.parent.activity.useBalance) {
                // Example: payment 100, coupon 20 and balance 50 leave 30 to pay. With a balance
                // of 90 the result is -10, and the zero-pay branch runs.
                float totalPay = clickListener.parent.activity.giftOrder.getPayment() -
                        clickListener.parent.activity.couponValue - clickListener.parent.activity.giftOrder
                        .getUserMoney();
                // Zero counts as fully covered, so an exact match also enters the zero-pay state.
                if (totalPay <= 0) {
                    // 全额支付，也就是总价不大于0
                    clickListener.parent.activity.setZeroPayState();
                    // In the zero-pay branch the total text is left to setZeroPayState; here only
                    // the coupon label changes, to the coupon name in red.
                    clickListener.parent.activity.couponPriceView
                            .setTextColor(clickListener.parent.activity
                                    .getResources().getColor(
                                            R.color.text_red));
                    clickListener.parent.activity.couponPriceView
                            .setText(couponName);
                } else {
                    // The remainder passes through roundToCents before it is shown with a ¥
                    // prefix.
                    float toShow = clickListener.parent.activity.roundToCents(totalPay);
                    clickListener.parent.activity.totalPriceView.setText("¥"
                            + toShow);
                    clickListener.parent.activity.couponPriceView
                            .setTextColor(clickListener.parent.activity
                                    .getResources().getColor(
                                            R.color.text_red));
                    clickListener.parent.activity.couponPriceView
                            .setText(couponName);
                    // resetPaymentSelection runs only in the branches where an amount remains,
                    // never in a zero-pay branch.
                    clickListener.parent.activity.resetPaymentSelection();
                }
            } else {
                // 不使用余额
                if (clickListener.parent.activity.giftOrder.getPayment()
                        - clickListener.parent.activity.couponValue <= 0) {
                    // 全额支付，也就是总价不大于0
                    clickListener.parent.activity.setZeroPayState();
                    clickListener.parent.activity.couponPriceView
                            .setTextColor(clickListener.parent.activity
                                    .getResources().getColor(
                                            R.color.text_red));
                    clickListener.parent.activity.couponPriceView
                            .setText(couponName);
                } else {
                    // Example without balance: payment 100 and coupon 20 show ¥80. A coupon of 120
                    // would already have taken the zero-pay branch above.
                    float totalPay = clickListener.parent.activity.giftOrder.getPayment()
                            - clickListener.parent.activity.couponValue;
                    float toShow = clickListener.parent.activity.roundToCents(totalPay);
                    clickListener.parent.activity.totalPriceView
                            .setText("¥" + toShow);
                    clickListener.parent.activity.couponPriceView
                            .setTextColor(clickListener.parent.activity
                                    .getResources().getColor(
                                            R.color.text_red));
                    clickListener.parent.activity.couponPriceView
                            .setText(couponName);
                    clickListener.parent.activity.resetPaymentSelection();
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Parse failures are only logged; canPay was already restored at the top.
            e.printStackTrace();
        }
    }

    @Override
    protected void onRequestFailed() {
        // A failed request also restores canPay, so payment does not stay blocked after a failed
        // coupon request.
        clickListener.parent.activity.canPay = true;
    }
}
