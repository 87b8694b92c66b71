/*
 * Each click of the add button asks the coupon screen it holds to open its add-coupon dialog.
 */
package com.meldalio.customer.activities;

import android.view.View;

class CouponV2AddListener
    implements android.view.View.OnClickListener
{

    final CouponActivityV2 activity;

    CouponV2AddListener(CouponActivityV2 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showAddCouponDialog();
    }
}
