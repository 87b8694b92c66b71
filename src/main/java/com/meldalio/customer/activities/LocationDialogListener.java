/*
 * Negative button of the GPS prompt: instead of using GPS, it shows a list of two cities, handled
 * by CityChoiceListener, and closes the prompt.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

class LocationDialogListener implements DialogInterface.OnClickListener {
    final LocationClickListener parent;

    LocationDialogListener(LocationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AlertDialog.Builder(parent.activity).setTitle("请选择您的位置").setItems(new String[]{"北京", "成都"}, new CityChoiceListener(this)).show();
        dialog.dismiss();
    }
}
