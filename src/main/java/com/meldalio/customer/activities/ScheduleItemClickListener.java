/*
 * Handles a tap on one service row of the schedule price list. It records the chosen index on the
 * activity and marks only that row in the adapter's selectedFlags, then redraws the list. Finally
 * it updates the amount due and the struck-through original price line for the chosen service.
 */
package com.meldalio.customer.activities;

import android.graphics.Paint;
import android.view.View;

/**
 * ServicePriceAdapter里item的点击监听
 */
class ScheduleItemClickListener implements View.OnClickListener {

    final OrderScheduleActivity.ServicePriceAdapter adapter;
    final int position;

    ScheduleItemClickListener(OrderScheduleActivity.ServicePriceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {

        adapter.activity.selectedServiceIndex = position;

        if (adapter.selectedFlags != null) {
            // The loop runs over the contents list, so selectedFlags must be at least that long.
            for (int i = 0; i < adapter.servicePrice.getContents().size(); i++) {
                if (i == position) {
                    adapter.selectedFlags[i] = 1;
                } else {
                    adapter.selectedFlags[i] = 0;
                }
            }
        }
        adapter.notifyDataSetChanged();

        // The home fee is added only when servicePrice, its home field and the checkbox all exist
        // and the box is checked. Otherwise "0.00" is used, matching OrderScheduleCheckListener.
        String fee = "0.00";
        if (adapter.activity.servicePrice != null && adapter.activity.servicePrice.getHomeFiled() != null
                && adapter.activity.sendCarCheckBox != null && adapter.activity.sendCarCheckBox.isChecked()) {
            fee = adapter.activity.servicePrice.getHomeFiled().getPrice();
        }

        adapter.activity.updatePriceText(adapter.activity.shallPayText, adapter.servicePrice.getContents().get(position).getYoulePrice(), fee);
        adapter.activity.actualPriceText.setText(adapter.servicePrice.getContents().get(position).getName() + ",原价" + adapter.servicePrice.getContents().get(position).getPrice() +
                "元");
        // setFlags replaces every paint flag, so anti-aliasing is switched back on right after.
        adapter.activity.actualPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        adapter.activity.actualPriceText.getPaint().setAntiAlias(true);
    }

}
