/*
 * Runs when the call-technician dialog's positive button is pressed. It builds an ACTION_CALL
 * intent whose tel: URI is the assigned personnel's phone from the order details, then starts it
 * from the order details activity.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmClickListener implements DialogInterface.OnClickListener {

    final CallTechnicianClickListener2 callListener;

    CallConfirmClickListener(CallTechnicianClickListener2 callListener) {
        this.callListener = callListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callListener.activity.orderDetails.getPersonnel().getPhone()));
        callListener.activity.startActivity(intent);
    }
}
