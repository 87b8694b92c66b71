/*
 * Closes the pay screen's alertDialog on click. If the dialog has not been created yet, the click
 * does nothing.
 */
package com.meldalio.customer.activities;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final PayActivity activity;

    DialogDismissListener(PayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.alertDialog != null) {
            activity.alertDialog.dismiss();
        }
    }
}
