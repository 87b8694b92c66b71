/*
 * ShareInfoCallback binds this to the top-right button. A tap calls openShareDialog and then opens
 * the share panel on the details activity.
 */
package com.meldalio.customer.activities;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final ShareInfoCallback owner;

    ShareClickListener(ShareInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.openShareDialog();
        owner.owner.socialService.openShare(owner.owner, false);
    }
}
