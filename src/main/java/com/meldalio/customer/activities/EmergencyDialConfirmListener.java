package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class EmergencyDialConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final EmergencyDialListener listener;

    EmergencyDialConfirmListener(EmergencyDialListener emergencydiallistener)
    {
        super();
        listener = emergencydiallistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse((new StringBuilder("tel:")).append(listener.adapter.activity.phoneNumbers[listener.index]).toString()));
        listener.adapter.activity.startActivity(intent);
    }
}
