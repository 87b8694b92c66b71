/*
 * Loads the car color choices. The activity parses the JSON, and on status 0 its contents become
 * the colors list behind a new CarColorAdapter on the grid.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.adapter.CarColorAdapter;
import com.meldalio.customer.javabean.CarColors;
import com.meldalio.customer.request.BaseRequestCallback;

class MyCarColorsLoadCallback extends BaseRequestCallback {
    final MyCarActivity activity;

    MyCarColorsLoadCallback(MyCarActivity activity, Context context, String eventName) {
        super(context, eventName);
        this.activity = activity;
    }

    @Override
    protected void handleData(String resultString) {
        CarColors colors = this.activity.parseCarColors(resultString);
        // A non-zero status leaves colors as it was; MyCarColorItemClickListener indexes that list
        // by position.
        if (colors.getStatus() == 0) {
            this.activity.colors = colors.getContents();
            this.activity.colorAdapter = new CarColorAdapter(this.activity.colors, this.activity);
            this.activity.colorGrid.setAdapter(this.activity.colorAdapter);
        }
    }
}
