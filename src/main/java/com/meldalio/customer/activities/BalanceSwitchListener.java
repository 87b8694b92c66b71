/*
 * Reacts to the balance-payment switch on the pay screen. If the user has no pay password, a
 * prompt is shown and the switch is forced back off. Otherwise, turning it on asks for the
 * password and turning it off calls disableBalance.
 */
package com.meldalio.customer.activities;

import android.widget.CompoundButton;

import com.meldalio.customer.util.StatsDbManager;

class BalanceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final PayActivity activity;

    BalanceSwitchListener(PayActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The event is logged before the password check, so a tap still counts even when it is
            // reverted below.
            StatsDbManager.getInstance(activity).recordEvent("点击", "立即支付页的余额支付+" + activity.orderId);
        }

        if (!activity.hasPayPassword) {
            activity.showNoPasswordDialog();
            activity.balanceSwitch.setCheckedWithOutCallback(false);
        } else {
            if (isChecked) {
                activity.showPasswordCheckDialog();
            } else {
                activity.disableBalance();
            }
        }
    }
}
