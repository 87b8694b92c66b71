/*
 * Closes GiftPayActivity's password dialog and sets prepaySwitch back to unchecked.
 */
package com.meldalio.customer.activities;

import android.view.View;

class CancelPayDialogListener
    implements android.view.View.OnClickListener
{

    final GiftPayActivity activity;

    CancelPayDialogListener(GiftPayActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // There is no null check, so passwordCheckDialog must exist whenever this listener can
        // fire.
        activity.passwordCheckDialog.dismiss();
        activity.prepaySwitch.setChecked(false);
    }
}
