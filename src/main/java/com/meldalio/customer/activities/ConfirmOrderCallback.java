/*
 * Parses the confirm-order reply and, on status 0, fills the screen: the notice strip, service
 * icon and name, three detail rows, price summary, coupon row and balance row. Pricing is built in
 * steps. totalPrice comes from the base payment, and payAmount comes first from the pay total and
 * is recomputed when a coupon applies. Each resulting amount is handed to updatePayState. When
 * balance may be used, a CouponSwitchListener holding this callback is installed, and later
 * toggles read the activity's fields through it.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;
import com.meldalio.customer.javabean.ConfirmOrderInfo;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * Fills the confirm screen from the order reply and sets totalPrice, payAmount, couponAmount and
 * userBalance, which the pay and balance logic read.
 */
class ConfirmOrderCallback extends BaseRequestCallback {

    final ConfirmOrderActivity activity;

    ConfirmOrderCallback(ConfirmOrderActivity activity, Context context, String tag, Dialog dialog) {
        super(context, tag, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        LogUtils.d(data);
        // The parsed info is kept on the activity. A null result or a non-zero status leaves every
        // view as it was.
        activity.orderInfo = activity.parseOrderInfo(data);
        if (activity.orderInfo != null && (activity.orderInfo.getStatus() == 0)) {
            if (activity.orderInfo.getState() != null) {
                // The notice layout shows whenever a state object exists. Its icon and highlighted
                // text are set only when the icon string is non-empty.
                activity.fiveMinutesLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(activity.orderInfo.getState().getStateIcon())) {
                    String photoUrl = activity.orderInfo.getState().getStateIcon();
                    if (null != photoUrl && photoUrl.length() > 0) {
                        Picasso.with(activity).load(activity.orderInfo.getState().getStateIcon()).into(activity.notificationIcon);
                    }
                    activity.highlightText(activity.notificationContent, activity.orderInfo.getState().getStateContent(), activity.orderInfo.getState().getStateHighlighted());
                }
            } else
                activity.fiveMinutesLayout.setVisibility(View.GONE);
            // getBaseInfo and getPayInfo are used without null checks, so a status-0 reply must
            // carry both.
            if (!TextUtils.isEmpty(activity.orderInfo.getBaseInfo().getBaseInfoIcon()))
                Picasso.with(activity).load(activity.orderInfo.getBaseInfo().getBaseInfoIcon()).into(activity.carIcon);
            activity.carWashName.setText(activity.orderInfo.getBaseInfo().getBaseInfoServiceName());
            // totalPrice is the undiscounted price that the coupon and balance arithmetic here and
            // in CouponSwitchListener subtract from.
            activity.totalPrice = Double.valueOf(activity.orderInfo.getBaseInfo().getBaseInfoPayment());
            activity.carWashPrice.setText("￥" + activity.totalPrice);
            // Details are read by position: 0 is the subscribe time, 1 the car type and 2 the
            // service place. A list of fewer than three entries hides the three rows.
            if (activity.orderInfo.getDetailInfo() != null && activity.orderInfo.getDetailInfo().size() > 2) {
                activity.subscribeTimeLayout.setVisibility(View.VISIBLE);
                activity.carTypeLayout.setVisibility(View.VISIBLE);
                activity.servicePlaceLayout.setVisibility(View.VISIBLE);
                activity.subscribeName.setText(activity.orderInfo.getDetailInfo().get(0).getTitle());
                activity.subscribeHour.setText(activity.orderInfo.getDetailInfo().get(0).getContent());
                activity.carTypeName.setText(activity.orderInfo.getDetailInfo().get(1).getTitle());
                activity.carTypeValue.setText(activity.orderInfo.getDetailInfo().get(1).getContent());
                activity.servicePlaceName.setText(activity.orderInfo.getDetailInfo().get(2).getTitle());
                activity.servicePlaceValOne.setText(activity.orderInfo.getDetailInfo().get(2).getContent());
                activity.servicePlaceValTwo.setText(activity.orderInfo.getDetailInfo().get(2).getDetail());
            } else {
                activity.subscribeTimeLayout.setVisibility(View.GONE);
                activity.carTypeLayout.setVisibility(View.GONE);
                activity.servicePlaceLayout.setVisibility(View.GONE);
            }
            // Both summary lines show the pay total from the reply. The coupon branch below can
            // change payAmount, but it does not rewrite these two texts.
            activity.payAmount = activity.orderInfo.getPayInfo().getPayInfoTotal();
            LogUtils.d("finalPrice = " + activity.payAmount);
            activity.summaryOneValue.setText("￥" + String.valueOf(activity.payAmount));
            activity.summaryTotalValue.setText("￥" + String.valueOf(activity.payAmount));
            activity.summaryOneMark.setText(activity.orderInfo.getPayInfo().getPayInfoHomePrice());
            String payInfoCanUseCoupon = activity.orderInfo.getPayInfo().getPayInfoCanUseCoupon();
            // The flag is compared as the string "1". Null or any other value hides the row and
            // passes totalPrice to updatePayState.
            if (payInfoCanUseCoupon != null && payInfoCanUseCoupon.equals("1")) {
                activity.couponLayout.setVisibility(View.VISIBLE);
                activity.couponLayout.setOnClickListener(activity);
                ConfirmOrderInfo.UseCouponEntity couponInfo = activity.orderInfo.getUseCoupon();
                if (couponInfo != null && !TextUtils.isEmpty(couponInfo.getCouponName())) {
                    activity.couponValue.setText(couponInfo.getCouponName());
                    String couponAmount = couponInfo.getCouponPrice();
                    if (couponAmount != null && !"".equals(couponAmount)) {
                        // Example: total 30 and coupon 10 give payAmount 20 and couponAmount 10. A
                        // coupon of 40 gives -10, which is floored to 0, and couponAmount becomes
                        // 30, so couponAmount never exceeds totalPrice.
                        activity.payAmount = Double.valueOf(activity.totalPrice) - Double.valueOf(couponAmount);
                        if (activity.payAmount <= 0) {
                            activity.payAmount = 0d;
                            activity.couponAmount = activity.totalPrice;
                        } else {
                            activity.couponAmount = Double.valueOf(couponAmount);
                        }
                        // If a coupon name is present but its price is null or empty, this branch
                        // makes no updatePayState call.
                        activity.updatePayState(activity.payAmount);
                    }
                } else {
                    // With no named coupon, the row shows a no-coupon message and the full total
                    // is passed on.
                    activity.couponValue.setText("没有可用优惠劵");
                    activity.updatePayState(activity.totalPrice);
                }
            } else {
                activity.couponLayout.setVisibility(View.GONE);
                activity.updatePayState(activity.totalPrice);
            }
            String canUseBalance = activity.orderInfo.getPayInfo().getPayInfoCanUseBalance();
            // The balance row shows only when the flag is "1". userBalance holds the balance,
            // and the switch listener subtracts it.
            if (canUseBalance != null && canUseBalance.equals("1")) {
                activity.balanceLayout.setVisibility(View.VISIBLE);
                activity.userBalance = activity.orderInfo.getPayInfo().getPayInfoBalance();
                activity.balanceRemark.setText("￥" + String.valueOf(activity.userBalance));
                // The listener reaches the activity through this callback's activity field, so it
                // reads couponAmount and userBalance as they stand at the moment of each toggle.
                activity.paySwitch.setOnCheckedChangeListener(new CouponSwitchListener(this));
            } else {
                activity.balanceLayout.setVisibility(View.GONE);
            }
        }
    }
}
