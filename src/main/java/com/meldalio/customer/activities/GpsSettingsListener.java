/*
 * Positive button of the GPS prompt: opens the system GPS settings through StatusBarUtils for the
 * welcome activity held by the parent LocationClickListener, then dismisses the prompt.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

import com.meldalio.customer.util.StatusBarUtils;

class GpsSettingsListener implements DialogInterface.OnClickListener {
    final LocationClickListener listener;

    GpsSettingsListener(LocationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatusBarUtils.openGpsSettings(listener.activity);
        dialog.dismiss();
    }
}
