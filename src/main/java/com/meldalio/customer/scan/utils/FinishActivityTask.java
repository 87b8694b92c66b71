/*
 * A Runnable that only finishes the given activity, so that a delayed post can close the screen.
 */
package com.meldalio.customer.scan.utils;

import android.app.Activity;

/**
 * Finishes the screen InactivityTimer watches.
 */
class FinishActivityTask implements Runnable {

    final Activity activity;

    FinishActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
