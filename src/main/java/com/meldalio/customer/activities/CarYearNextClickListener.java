/*
 * Next button of the year list: passes the checked year's name and id to the activity's
 * launchNext.
 */
package com.meldalio.customer.activities;

import android.view.View;

class CarYearNextClickListener implements View.OnClickListener {
    final CarYearsActivity activity;

    CarYearNextClickListener(CarYearsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.yearAdapter != null && activity.yearAdapter.getCheckedPosition() != -1) {
            activity.launchNext(activity.carYear.getContent().get(activity.yearAdapter.getCheckedPosition()).getName(), activity.carYear.getContent().get(activity.yearAdapter.getCheckedPosition()).getId());
        } else {
            // With no adapter yet or nothing checked (position -1), launchNext still runs, with
            // empty strings for both values.
            activity.launchNext("", "");
        }
    }
}
