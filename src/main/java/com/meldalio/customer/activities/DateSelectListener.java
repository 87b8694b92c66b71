/*
 * Handles a tap on a date in the schedule picker. It shows the time slots stored for that date,
 * marks only the tapped entry as selected and redraws the date row.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.adapter.DateAdapter;

/**
 * 选择日期后重置时间adapter
 */
class DateSelectListener implements DateAdapter.OnDateItemClickListener {

    final OrderScheduleActivity activity;
    final DateAdapter dateAdapter;

    DateSelectListener(OrderScheduleActivity activity, DateAdapter dateAdapter) {
        this.activity = activity;
        this.dateAdapter = dateAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // timeLists and dateList are read with the same index, so they must have the same length
        // and order.
        activity.showTimeSlots(activity.timeLists.get(position),
                activity.dateList.get(position).getDate());

        for (int i = 0; i < activity.dateList.size(); i++) {
            if (i == position) {
                activity.dateList.get(i).setSelectedPosition(1);
            } else {
                activity.dateList.get(i).setSelectedPosition(0);

            }
        }
        // The selection flags are changed first, so the redraw shows exactly one date selected.
        dateAdapter.notifyDataSetChanged();
    }
}
