/*
 * Keeps at most one pending finish task on the main thread: a() and c() restart the countdown,
 * while b() and d() cancel it.
 */
package com.meldalio.customer.scan.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, so the camera does not run on.
 */
public class InactivityTimer {

    /**
     * 5 * 60 * 1000 = 300,000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(Activity activity) {
        finishTask = new FinishActivityTask(activity);
    }

    /**
     * Something happened: the five minutes start again.
     */
    public void a() {
        // Removing first keeps only one task pending, so repeated calls push the deadline back
        // instead of stacking tasks.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    /**
     * Paused: no closing while the screen is away.
     */
    public void b() {
        handler.removeCallbacks(finishTask);
    }

    /**
     * Resumed.
     */
    public void c() {
        a();
    }

    public void d() {
        handler.removeCallbacks(finishTask);
    }
}
