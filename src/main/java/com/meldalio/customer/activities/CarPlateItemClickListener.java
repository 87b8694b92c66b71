/*
 * Returns the tapped plate from the activity's plates list to the caller as extra "plate" with
 * result code 1, then closes the picker.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CarPlateItemClickListener implements AdapterView.OnItemClickListener {
    final CarPlateActivity activity;

    CarPlateItemClickListener(CarPlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent newIntent = new Intent(activity, MyCarActivity.class);
        // The position indexes plates directly, so the list must show plates in that same order.
        newIntent.putExtra("plate", activity.plates.get(position));
        activity.setResult(1, newIntent);
        activity.finish();
    }
}
