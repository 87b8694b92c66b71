package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Call120ConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final EmergencyCall120Listener listener;

    Call120ConfirmListener(EmergencyCall120Listener emergencycall120listener)
    {
        super();
        listener = emergencycall120listener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:120"));
        listener.adapter.activity.startActivity(intent);
    }
}
