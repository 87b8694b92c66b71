package com.meldalio.customer.activities;

import android.view.View;

class ToggleVisibilityListener
    implements android.view.View.OnClickListener
{

    final GiftPayActivity activity;

    ToggleVisibilityListener(GiftPayActivity giftpayactivity)
    {
        super();
        activity = giftpayactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.couponEmptyView.getVisibility() == View.INVISIBLE)
        {
            activity.couponList.setVisibility(View.INVISIBLE);
            activity.couponEmptyView.setVisibility(View.VISIBLE);
        } else
        {
            activity.couponList.setVisibility(View.VISIBLE);
            activity.couponEmptyView.setVisibility(View.INVISIBLE);
        }
    }
}
