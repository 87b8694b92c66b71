/*
 * On cancel, closes the balance-payment password dialog and unchecks the balance switch, so the
 * switch is not left on without a verified password.
 */
package com.meldalio.customer.activities;

import android.view.View;

/**
 * 余额支付对话框的取消监听器
 */
class PayCancelClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayCancelClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
        activity.balanceSwitch.setChecked(false);
    }
}
