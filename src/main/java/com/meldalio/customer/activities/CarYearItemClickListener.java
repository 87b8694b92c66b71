/*
 * Selection toggle for one row of the year list. The adapter's single "position" entry in
 * clickEvents holds the selected row and whether it is checked, and each tap updates it and
 * redraws the list.
 */
package com.meldalio.customer.activities;

import android.view.View;

class CarYearItemClickListener implements View.OnClickListener {
    final CarYearsActivity.YearAdapter adapter;
    final int position;

    CarYearItemClickListener(CarYearsActivity.YearAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Tapping a new row selects and checks it; tapping the selected row again flips its
        // checked state, so a second tap clears it.
        if (position != adapter.clickEvents.get("position").getPos()) {
            adapter.clickEvents.get("position").setPos(position);
            adapter.clickEvents.get("position").setClicked(true);
        } else {
            boolean clicked = adapter.clickEvents.get("position").isClicked();
            adapter.clickEvents.get("position").setClicked(!clicked);
        }

        adapter.notifyDataSetChanged();
    }
}
