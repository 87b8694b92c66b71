/*
 * Timer task that counts polls in the waiting screen's pollCount and posts each count to its
 * handler. It stops itself once the count reaches 500.
 */
package com.meldalio.customer.activities;

import java.util.TimerTask;

/**
 * 等待接单的定时任务，每次执行把计数交给主线程的handler
 */
class PollOrderTask extends TimerTask {

    final WaitingForArtiActivity activity;

    PollOrderTask(WaitingForArtiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // onDestroy sets pollCount to 500 to stop the polling.
        if (activity.pollCount >= 500) {
            // cancel stops only this task; the Timer that runs it is not cancelled here.
            cancel();
            return;
        }
        activity.pollCount++;
        // Runs on the Timer's thread, so the views are updated by the handler on the main thread.
        activity.handler.obtainMessage(1, activity.pollCount, 0).sendToTarget();
    }
}
