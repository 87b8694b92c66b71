package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Call110ConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final EmergencyCall110Listener listener;

    Call110ConfirmListener(EmergencyCall110Listener emergencycall110listener)
    {
        super();
        listener = emergencycall110listener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:110"));
        listener.adapter.activity.startActivity(intent);
    }
}
