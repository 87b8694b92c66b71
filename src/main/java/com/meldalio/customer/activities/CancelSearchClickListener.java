package com.meldalio.customer.activities;

import android.view.View;

/**
 * Enters search mode. It hides frameLayout and the usual-address section and shows the
 * service-area hint again (8 = GONE, 0 = VISIBLE).
 */
class CancelSearchClickListener implements View.OnClickListener {
    final MyLocationSelectActivity activity;

    CancelSearchClickListener(MyLocationSelectActivity myLocationSelectActivity)
    {
        activity = myLocationSelectActivity;
    }

    @Override
    public void onClick(View v) {
        activity.frameLayout.setVisibility(8);
        activity.serviceAreaHint.setVisibility(0);
        activity.addUsualAddressText.setVisibility(8);
        activity.usualAddressListView.setVisibility(8);
    }
}
