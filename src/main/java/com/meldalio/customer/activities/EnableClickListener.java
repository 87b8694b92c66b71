/*
 * Dialog button handler that makes GiftPayActivity's cancelButton clickable again.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

class EnableClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final GiftPayActivity activity;

    EnableClickListener(GiftPayActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.cancelButton.setClickable(true);
    }
}
