/*
 * Handles a tap in the add-car color grid. A named color becomes carColor, its name fills the
 * color label, and the dialog closes. An entry with a null name is ignored, and the dialog stays
 * open.
 */
package com.meldalio.customer.activities;

import android.view.View;
import android.widget.AdapterView;

class MyCarColorItemClickListener implements AdapterView.OnItemClickListener {
    final MyCarActivity activity;

    MyCarColorItemClickListener(MyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (this.activity.colors.get(position).getName() != null) {
            this.activity.carColor = this.activity.colors.get(position);
            this.activity.colorText.setText(this.activity.carColor.getName());
            this.activity.colorDialog.dismiss();
        }
    }
}
