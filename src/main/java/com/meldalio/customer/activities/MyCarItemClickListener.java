/*
 * Handles a tap in the province dialog when adding a car. The string at that position in
 * plateProvinces goes into the province label, and the dialog closes.
 */
package com.meldalio.customer.activities;

import android.view.View;
import android.widget.AdapterView;

class MyCarItemClickListener implements AdapterView.OnItemClickListener {
    final MyCarActivity activity;

    MyCarItemClickListener(MyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        String plate = this.activity.plateProvinces.get(position);
        this.activity.plateProvinceText.setText(plate);
        this.activity.plateDialog.dismiss();
    }
}
