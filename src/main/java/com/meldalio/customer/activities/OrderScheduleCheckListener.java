/*
 * Reacts to the send-car checkbox on the order schedule screen. It swaps the checkbox background
 * and recomputes the amount due from the selected service's price. The home fee is added when the
 * box is checked, and "0.00" is used when it is unchecked.
 */
package com.meldalio.customer.activities;

import android.widget.CompoundButton;

import com.meldalio.customer.R;

/**
 * 监听上门取车是否会选择
 */
class OrderScheduleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OrderScheduleActivity activity;

    OrderScheduleCheckListener(OrderScheduleActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            activity.sendCarCheckBox.setBackgroundResource(R.drawable.nike_pressed);
            // This reads servicePrice and selectedServiceIndex, so the prices must be loaded and
            // the index must be within the contents list before the box is toggled.
            activity.updatePriceText(activity.shallPayText, activity.servicePrice.getContents().get(activity.selectedServiceIndex).getYoulePrice(), activity.servicePrice.getHomeFiled().getPrice());
        } else {
            activity.sendCarCheckBox.setBackgroundResource(R.drawable.nike_not_pressed);
            activity.updatePriceText(activity.shallPayText, activity.servicePrice.getContents().get(activity.selectedServiceIndex).getYoulePrice(), "0.00");
        }
    }
}
