/*
 * Dial-confirmation handler for the about-us screen: when the dialog's button is pressed, it
 * places a call to the number stored on AboutUsActivity.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AboutUsCallListener
    implements android.content.DialogInterface.OnClickListener
{

    final AboutUsActivity activity;

    AboutUsCallListener(AboutUsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // ACTION_CALL dials at once without showing the dialer. AboutUsCallback fills phoneNumber,
        // with hyphens already removed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.phoneNumber));
        activity.startActivity(intent);
    }
}
