/*
 * Click handler that asks before dialing 122. It builds an AlertDialog on the EmergencyActivity
 * context with a Call122ConfirmListener as the positive button. The negative button has a null
 * listener, so it only closes the dialog.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.view.View;

class EmergencyCall122Listener
    implements android.view.View.OnClickListener
{

    final EmergencyActivity.EmergencyAdapter adapter;

    EmergencyCall122Listener(EmergencyActivity.EmergencyAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        new AlertDialog.Builder(adapter.activity.context).setTitle("\u63D0\u793A").setMessage("\u70B9\u51FB\u786E\u5B9A\u62E8\u6253122").setPositiveButton("\u786E\u5B9A", new Call122ConfirmListener(this)).setNegativeButton("\u53D6\u6D88", null).create().show();
    }
}
