/*
 * Applies the server's reply to cancelling the chosen coupon. The coupon dialog closes first. On
 * status 0 the screen clears its coupon state and recomputes the shown total from the order
 * payment, also subtracting the user's balance when balance use is on. A non-zero status shows a
 * failure toast, and a body that is not JSON is only logged.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CancelCouponCallback extends BaseRequestCallback {
    /**
     * 所在界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity     所在界面
     * @param context      上下文
     */
    CancelCouponCallback(final GiftPayActivity activity,
                         final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        // Dismissing before parsing means the dialog closes even when the status is a failure or
        // the JSON cannot be read.
        if (activity.couponDialog.isShowing()) {
            activity.couponDialog.dismiss();
        }
        try {
            JSONObject json = new JSONObject(responseInfo);
            int status = json.optInt("status");
            if (status == 0) {
                MobclickAgent.onEvent(activity, "取消使用优惠劵请求");
                activity.couponPriceView.setText("不使用优惠劵");
                activity.couponPriceView.setTextColor(activity
                        .getResources().getColor(R.color.grey_text));
                // hasCoupon and couponValue are reset so later total calculations no longer
                // subtract a coupon.
                activity.hasCoupon = false;
                activity.couponValue = 0;
                //使用余额
                if (activity.useBalance) {
                    // Example: payment 30 and balance 50 give -20, so the balance covers
                    // everything and the zero-pay state is shown. Payment 80 and balance 50 leave
                    // 30 to pay.
                    if (activity.giftOrder.getPayment()
                            - activity.giftOrder.getUserMoney() <= 0) {
                        //余额支付全额
                        activity.setZeroPayState();
                    } else {
                        //余额部分支付
                        float totalPay = activity.giftOrder.getPayment() -
                                activity.giftOrder.getUserMoney();
                        // The remainder passes through the screen's roundToCents before it is
                        // shown with a ¥ prefix.
                        float toShow = activity.roundToCents(totalPay);
                        activity.totalPriceView.setText("¥" + toShow);
                        // resetPaymentSelection runs whenever an amount remains to be paid, both
                        // with and without balance use.
                        activity.resetPaymentSelection();
                    }
                } else {
                    activity.totalPriceView.setText("¥" + activity.giftOrder.getPayment());
                    activity.resetPaymentSelection();
                }
            } else {
                Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
