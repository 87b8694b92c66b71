/*
 * Returns the tapped color from CarColorActivity's list to the caller as the "color" extra with
 * result code 0, then closes the screen. Rows whose color has no name are ignored.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CarColorItemClickListener implements AdapterView.OnItemClickListener {

    final CarColorActivity activity;

    CarColorItemClickListener(CarColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.colors.get(position).getName() != null) {
            Intent intent = new Intent(activity, MyCarActivity.class);
            intent.putExtra("color", activity.colors.get(position));
            activity.setResult(0, intent);
            activity.finish();
        }
    }
}
