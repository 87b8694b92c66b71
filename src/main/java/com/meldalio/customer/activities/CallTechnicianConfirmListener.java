/*
 * Calls the assigned technician once the confirmation dialog's positive button is pressed.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallTechnicianConfirmListener implements DialogInterface.OnClickListener {

    final CallTechnicianClickListener owner;

    CallTechnicianConfirmListener(CallTechnicianClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The phone is read from the order details when the user confirms, not when the button was
        // tapped, and ACTION_CALL dials it directly.
        Intent intent = new Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + owner.owner.orderDetails.getPersonnel().getPhone()));
        owner.owner.startActivity(intent);
    }
}
