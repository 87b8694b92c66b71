/*
 * Dialog button handler on the more page that starts a call to a fixed number. ACTION_CALL dials
 * directly instead of opening the dialer, so it needs the CALL_PHONE permission.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MoreCallPhoneClickListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    MoreCallPhoneClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        activity.startActivity(intent);
    }
}
