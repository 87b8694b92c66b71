/*
 * Closes the scanning screen when the dialog button it is attached to is pressed, whichever button
 * that was.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

class CaptureExitClickListener implements android.content.DialogInterface.OnClickListener {
    final CaptureActivity activity;

    CaptureExitClickListener(CaptureActivity captureActivity)
    {
        activity =  captureActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
