package com.meldalio.customer.activities;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final PayActivity activity;

    DialogDismissListener(PayActivity activity0) {
        activity = activity0;
    }

    public void onClick(View v) {
        // alertDialog may not exist yet, so null is skipped.
        if (activity.alertDialog != null) {
            activity.alertDialog.dismiss();
        }
    }
}
