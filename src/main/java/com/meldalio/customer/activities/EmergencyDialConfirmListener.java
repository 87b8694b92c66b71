/*
 * Positive-button handler for EmergencyDialListener's dialog. It starts a direct call to the
 * number at the listener's index in the activity's phoneNumbers array.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class EmergencyDialConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final EmergencyDialListener listener;

    EmergencyDialConfirmListener(EmergencyDialListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The index is fixed when the row's listener is built, so it must stay within
        // phoneNumbers.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + listener.adapter.activity.phoneNumbers[listener.index]));
        listener.adapter.activity.startActivity(intent);
    }
}
