/*
 * Positive-button listener of the call-service dialog. It reaches the activity through the owner
 * field of the click listener that built it.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallServiceV2ConfirmListener implements DialogInterface.OnClickListener {

    final CallServiceV2ClickListener owner;

    CallServiceV2ConfirmListener(CallServiceV2ClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dials the service line the dialog message shows, from the loaded order details.
        Intent intent = new Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + owner.owner.orderDetails.getServiceLine()));
        // ACTION_CALL places the call at once, and startActivity throws SecurityException unless
        // the CALL_PHONE permission is granted.
        owner.owner.startActivity(intent);
    }
}
