/*
 * Flips which of two ConfirmOrderActivity views is shown. couponList and addCouponLayout are kept
 * in opposite visibility states.
 */
package com.meldalio.customer.activities;

import android.view.View;

class ConfirmOrderToggleListener
    implements android.view.View.OnClickListener
{

    final ConfirmOrderActivity activity;

    ConfirmOrderToggleListener(ConfirmOrderActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Only an INVISIBLE addCouponLayout gets shown. GONE and VISIBLE both fall through to
        // showing the list instead.
        if (activity.addCouponLayout.getVisibility() == View.INVISIBLE)
        {
            activity.couponList.setVisibility(View.INVISIBLE);
            activity.addCouponLayout.setVisibility(View.VISIBLE);
        } else
        {
            activity.couponList.setVisibility(View.VISIBLE);
            activity.addCouponLayout.setVisibility(View.INVISIBLE);
        }
    }
}
