/*
 * Opens the share panel from the order details screen. It first calls initShare while
 * shareInitialized is false, so setup runs on the first tap.
 */
package com.meldalio.customer.activities;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {

    final ShareInfoCallback2 callback;

    ShareButtonClickListener(ShareInfoCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (!callback.activity.shareInitialized) {
            callback.activity.initShare();
        }
        callback.activity.shareService.openShare(callback.activity, false);
    }
}
