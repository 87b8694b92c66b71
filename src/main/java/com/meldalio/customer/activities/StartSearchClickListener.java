/*
 * Only toggles the visibility of four views held by MyLocationSelectActivity. It starts no search
 * and keeps no state, so repeated clicks change nothing further.
 */
package com.meldalio.customer.activities;

import android.view.View;

/**
 * Enters search mode. It hides frameLayout and the usual-address section and shows the
 * service-area hint again.
 */
class StartSearchClickListener implements View.OnClickListener {
    final MyLocationSelectActivity activity;

    StartSearchClickListener(MyLocationSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the hidden views give their space up to the hint.
        activity.frameLayout.setVisibility(View.GONE);
        activity.serviceAreaHint.setVisibility(View.VISIBLE);
        activity.addUsualAddressText.setVisibility(View.GONE);
        activity.usualAddressListView.setVisibility(View.GONE);
    }
}
