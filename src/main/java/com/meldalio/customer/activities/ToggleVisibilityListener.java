/*
 * Flips which of two GiftPayActivity views is shown. couponList and noCouponLayout are kept in
 * opposite visibility states.
 */
package com.meldalio.customer.activities;

import android.view.View;

class ToggleVisibilityListener
    implements android.view.View.OnClickListener
{

    final GiftPayActivity activity;

    ToggleVisibilityListener(GiftPayActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Only an INVISIBLE noCouponLayout gets shown. GONE and VISIBLE both fall through to
        // showing the list instead.
        if (activity.noCouponLayout.getVisibility() == View.INVISIBLE)
        {
            activity.couponList.setVisibility(View.INVISIBLE);
            activity.noCouponLayout.setVisibility(View.VISIBLE);
        } else
        {
            activity.couponList.setVisibility(View.VISIBLE);
            activity.noCouponLayout.setVisibility(View.INVISIBLE);
        }
    }
}
