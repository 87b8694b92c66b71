/*
 * Positive-button handler of the confirmation dialog built by EmergencyCall119Listener. It starts
 * a direct call to 119 through the activity, which it reaches via the listener's adapter.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Call119ConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final EmergencyCall119Listener listener;

    Call119ConfirmListener(EmergencyCall119Listener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // ACTION_CALL dials without showing the dialer first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:119"));
        listener.adapter.activity.startActivity(intent);
    }
}
