/*
 * Dials the customer service number once the service-call dialog is confirmed, reaching the
 * activity through the click listener that built the dialog.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meldalio.customer.R;

class CallServiceConfirmListener implements DialogInterface.OnClickListener {

    final CallServiceClickListener owner;

    CallServiceConfirmListener(CallServiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The number comes from a string resource. ACTION_CALL starts the call directly instead of
        // opening the dialer, so the dialog was the user's last chance to back out.
        Intent intent = new Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + owner.owner.getString(R.string.servicephone)));
        owner.owner.startActivity(intent);
    }
}
