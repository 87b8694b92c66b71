package com.meldalio.customer.activities;

import android.view.View;

class CouponActivityBackListener
    implements android.view.View.OnClickListener
{

    final CouponActivityV2 activity;

    CouponActivityBackListener(CouponActivityV2 couponactivityv2)
    {
        super();
        activity = couponactivityv2;
    }

    @Override
    public void onClick(View view)
    {
        activity.showAddCouponDialog();
    }
}
