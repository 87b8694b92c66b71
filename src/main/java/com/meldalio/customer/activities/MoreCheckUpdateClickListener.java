/*
 * Each click builds a fresh AppUpdater bound to MoreActivityV2, so no updater instance is reused
 * between checks.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.update.AppUpdater;

class MoreCheckUpdateClickListener implements View.OnClickListener {
    final MoreActivityV2 activity;

    MoreCheckUpdateClickListener(MoreActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * The click runs an update check, passing true for user feedback.
     */
    @Override
    public void onClick(View v) {
        new AppUpdater(this.activity).checkForUpdateWithFeedback(true);
    }
}
