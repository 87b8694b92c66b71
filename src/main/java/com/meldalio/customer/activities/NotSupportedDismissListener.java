/*
 * Button of the not-supported dialog from CarYearCallback: dismisses the dialog and closes the
 * year screen, which has nothing to choose.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

class NotSupportedDismissListener implements DialogInterface.OnClickListener {
    final CarYearCallback parent;

    NotSupportedDismissListener(CarYearCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.finish();
    }
}
