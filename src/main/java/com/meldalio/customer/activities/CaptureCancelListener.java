/*
 * Closes the capture screen when its dialog is cancelled, for example with the back key.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

class CaptureCancelListener implements DialogInterface.OnCancelListener {

    final CaptureActivity owner;

    CaptureCancelListener(CaptureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.finish();
    }
}
