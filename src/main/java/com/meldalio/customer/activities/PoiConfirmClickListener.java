/*
 * Confirm button for a searched place. It passes the PoiInfo unchanged to the shared pickListener
 * when one is registered, then closes the picker either way.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

class PoiConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final PoiConfirmCallback owner;

    PoiConfirmClickListener(PoiConfirmCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MyLocationSelectActivity.pickListener != null) {
            MyLocationSelectActivity.pickListener.onPoiSelected(owner.poi);
        }
        owner.activity.finish();
    }
}
