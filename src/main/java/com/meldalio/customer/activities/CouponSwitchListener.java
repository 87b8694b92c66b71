/*
 * Recomputes payAmount when the balance switch flips and passes the result to updatePayState. When
 * switched on, a coupon that already covers the total means nothing is paid and no balance is
 * used. Otherwise balance is used and the amount is total minus coupon minus balance, floored at
 * 0. When switched off, it is total minus coupon with no balance.
 */
package com.meldalio.customer.activities;

import android.widget.CompoundButton;

class CouponSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ConfirmOrderCallback parent;

    CouponSwitchListener(ConfirmOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Example: total 30 and coupon 10 with balance 15 give 5. A balance of 25 gives 0, and
            // useBalance stays true.
            if (parent.activity.totalPrice -parent.activity.couponAmount <= 0) {
                parent.activity.payAmount = 0;
                parent.activity.useBalance = false;
            } else {
                parent.activity.useBalance = true;
                if ((parent.activity.totalPrice -parent.activity.couponAmount-parent.activity.userBalance) > 0) {
                    parent.activity.payAmount = parent.activity.totalPrice -parent.activity.couponAmount-parent.activity.userBalance;
                } else {
                    parent.activity.payAmount = 0;
                }
            }
        } else {
            parent.activity.payAmount = parent.activity.totalPrice -parent.activity.couponAmount;
            parent.activity.useBalance = false;
        }
        // Floored once more, so updatePayState never receives a negative amount from any branch.
        if (parent.activity.payAmount <= 0)
            parent.activity.payAmount = 0;
        parent.activity.updatePayState(parent.activity.payAmount);
    }
}
