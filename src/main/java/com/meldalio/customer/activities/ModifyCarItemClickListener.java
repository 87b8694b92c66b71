/*
 * Handles a tap in the plate-prefix dialog of the car-edit screen. The string at the tapped
 * position in plateList is written into the plate field, and the dialog closes.
 */
package com.meldalio.customer.activities;

import android.view.View;
import android.widget.AdapterView;

class ModifyCarItemClickListener implements AdapterView.OnItemClickListener {
    final ModifyMyCarActivity activity;

    ModifyCarItemClickListener(ModifyMyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        String plate = activity.plateList.get(position);
        activity.plateFront.setText(plate);
        activity.plateDialog.dismiss();
    }
}
