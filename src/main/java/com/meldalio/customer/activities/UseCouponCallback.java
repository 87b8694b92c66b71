/*
 * Handles the reply to applying a coupon and recomputes what ConfirmOrderActivity still owes. On
 * status 0 it shows the coupon name and derives payAmount and useBalance from the payment, the
 * coupon value, paySwitch and userBalance. It then stores couponAmount, refreshes the screen
 * through updatePayState and closes the coupon dialog. Failed requests and invalid data show a
 * toast and clear the checkedFlag that CouponApplyListener set.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.CouponItemInfo;
import com.meldalio.customer.request.BaseRequestCallback;

class UseCouponCallback extends BaseRequestCallback
{

    final CouponApplyListener parent;

    UseCouponCallback(CouponApplyListener parent, Context context)
    {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void handleData(String data)
    {
        LogUtils.d("userCoupon--" + data);
        CouponItemInfo couponInfo = parent.adapter.activity.parseCouponItemInfo(data);
        // A null parse result or a nonzero status leaves all amounts untouched and checkedFlag
        // still true.
        if (couponInfo != null && couponInfo.getStatus() == 0)
        {
            double payment = Double.valueOf(couponInfo.getPayment()).doubleValue();
            Double couponAmount = Double.valueOf(couponInfo.getCoupon());
            String couponName = couponInfo.getCouponName();
            parent.adapter.activity.couponValue.setText(couponName);
            // When the balance switch is on, the balance is subtracted after the coupon.
            if (parent.adapter.activity.paySwitch.isChecked())
            {
                // If the coupon covers the whole payment, no balance is used. For example, payment
                // 8 with coupon 10 gives payAmount 0 and useBalance false.
                if (payment - couponAmount.doubleValue() <= 0.0D)
                {
                    parent.adapter.activity.useBalance = false;
                    parent.adapter.activity.payAmount = 0.0D;
                } else
                {
                    parent.adapter.activity.useBalance = true;
                    // For example, payment 50, coupon 10 and balance 30 give 10. With a balance of
                    // 45 the result is -5, which is clamped to 0 below.
                    parent.adapter.activity.payAmount = (payment - couponAmount.doubleValue()) - parent.adapter.activity.userBalance;
                    if (parent.adapter.activity.payAmount <= 0.0D)
                    {
                        parent.adapter.activity.payAmount = 0.0D;
                    }
                }
            } else
            {
                // Without the balance switch, only the coupon reduces the price. For example,
                // payment 50 with coupon 10 gives 40, and payment 8 with coupon 10 clamps to 0.
                parent.adapter.activity.useBalance = false;
                parent.adapter.activity.payAmount = payment - couponAmount.doubleValue();
                if (parent.adapter.activity.payAmount <= 0.0D)
                {
                    parent.adapter.activity.payAmount = 0.0D;
                }
            }
            parent.adapter.activity.couponAmount = couponAmount.doubleValue();
            // updatePayState receives the already clamped amount, which is never negative.
            parent.adapter.activity.updatePayState(parent.adapter.activity.payAmount);
            if (parent.adapter.activity.couponDialog != null && parent.adapter.activity.couponDialog.isShowing())
            {
                parent.adapter.activity.couponDialog.dismiss();
            }
        }
    }

    @Override
    protected void onInvalidData()
    {
        // The base handling runs first, then the toast appears and the flag is reset so the coupon
        // can be applied again.
        super.onInvalidData();
        Toast.makeText(parent.adapter.activity, "使用优惠券请求失败", Toast.LENGTH_LONG).show();
        parent.adapter.activity.checkedFlag = false;
    }

    @Override
    protected void onRequestFailed()
    {
        // This handles a failed request the same way as invalid data.
        super.onRequestFailed();
        Toast.makeText(parent.adapter.activity, "使用优惠券请求失败", Toast.LENGTH_LONG).show();
        parent.adapter.activity.checkedFlag = false;
    }
}
