/*
 * Closes CouponActivity's add-coupon dialog. The null and isShowing checks make a click harmless
 * when the dialog was never created or is already closed.
 */
package com.meldalio.customer.activities;

import android.view.View;

class CouponDialogDismissListener
    implements android.view.View.OnClickListener
{

    final CouponActivity activity;

    CouponDialogDismissListener(CouponActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.addCouponDialog != null && activity.addCouponDialog.isShowing())
        {
            activity.addCouponDialog.dismiss();
        }
    }
}
