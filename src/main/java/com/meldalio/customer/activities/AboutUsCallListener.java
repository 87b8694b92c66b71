package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AboutUsCallListener
    implements android.content.DialogInterface.OnClickListener
{

    final AboutUsActivity activity;

    AboutUsCallListener(AboutUsActivity aboutusactivity)
    {
        super();
        activity = aboutusactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse((new StringBuilder("tel:")).append(activity.phoneNumber).toString()));
        activity.startActivity(intent);
    }
}
