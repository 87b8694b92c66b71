package com.meldalio.customer.activities;

import android.content.DialogInterface;

class EnableClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final GiftPayActivity activity;

    EnableClickListener(GiftPayActivity giftpayactivity)
    {
        super();
        activity = giftpayactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.cancelButton.setClickable(true);
    }
}
