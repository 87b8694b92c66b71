/*
 * Closes GiftPayActivity's coupon dialog. The guard skips the call when the dialog is null or
 * already hidden.
 */
package com.meldalio.customer.activities;

import android.view.View;

class DismissDialogListener
    implements android.view.View.OnClickListener
{

    final GiftPayActivity activity;

    DismissDialogListener(GiftPayActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.couponDialog != null && activity.couponDialog.isShowing())
        {
            activity.couponDialog.dismiss();
        }
    }
}
