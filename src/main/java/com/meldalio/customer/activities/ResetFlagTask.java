/*
 * Timer task that sets MainActivity's exitPending flag back to false when it fires, so the flag
 * stays true only for the delay the task was scheduled with.
 */
package com.meldalio.customer.activities;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    /**
     * 所在界面
     */
    final MainActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    ResetFlagTask(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
