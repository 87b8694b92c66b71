/*
 * Runs when the time picker popup closes. If no date was chosen (dateText is still empty), it
 * records a cancel event. It always restores full window alpha, undoing the 0.4 dim that
 * ScheduleTimeCallback applies when the popup opens.
 */
package com.meldalio.customer.activities;

import android.widget.PopupWindow;

import com.meldalio.customer.util.StatsDbManager;

/**
 * 时间选择器关闭监听
 */
class OrderScheduleDismissListener implements PopupWindow.OnDismissListener {

    final OrderScheduleActivity activity;

    OrderScheduleDismissListener(OrderScheduleActivity activity) {
        this.activity = activity;

    }

    public void onDismiss() {
        if (activity.dateText.equals("")) {
            StatsDbManager.getInstance(activity).recordEvent("点击", "下单页的预约时间的取消+" + activity.title);
        }
        activity.setWindowAlpha(1f);
    }
}
