/*
 * Handles a tap in the car-edit color grid. A color with a name becomes the chosen color, its name
 * fills the color label, and the dialog closes.
 */
package com.meldalio.customer.activities;

import android.view.View;
import android.widget.AdapterView;

class ModifyCarColorItemClickListener implements AdapterView.OnItemClickListener {
    final ModifyMyCarActivity activity;

    ModifyCarColorItemClickListener(ModifyMyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // An entry with a null name is ignored, so the dialog stays open.
        if (activity.colorList.get(position).getName() != null) {
            activity.color = activity.colorList.get(position);
            activity.colorText.setText(activity.color.getName());
            activity.colorDialog.dismiss();
        }
    }
}
