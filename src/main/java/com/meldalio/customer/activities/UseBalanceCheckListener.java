package com.meldalio.customer.activities;

import android.widget.CompoundButton;

/**
 * Reacts to the balance switch. When hasPayPassword is false, it opens the set-password dialog and
 * turns the switch back off with setCheckedWithOutCallback rather than setChecked.
 */
class UseBalanceCheckListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * 宿主界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity 宿主界面
     */
    UseBalanceCheckListener(final GiftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!activity.hasPayPassword) {
            activity.showSetPasswordDialog();
            activity.prepaySwitch.setCheckedWithOutCallback(false);
        } else {
            // With hasPayPassword true, switching on asks for the password, and switching off disables
            // balance payment.
            if (isChecked) {
                activity.showPasswordCheckDialog();
            } else {
                activity.disableBalancePay();
            }
        }
    }
}
