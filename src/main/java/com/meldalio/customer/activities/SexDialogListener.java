/*
 * Writes the sex chosen in the two-item dialog into the personal center's sexText, index 0 for
 * male and 1 for female, and closes the dialog on every tap.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

class SexDialogListener implements DialogInterface.OnClickListener {

    final PersonalCenterClickListener parent;

    SexDialogListener(PersonalCenterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            parent.activity.sexText.setText("男");
        } else if (which == 1) {
            parent.activity.sexText.setText("女");
        }
        dialog.dismiss();
    }
}
