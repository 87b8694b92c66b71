/*
 * Handles the manual city pick. The chosen city is set on LocationService.city and saved under the
 * city key in the location preferences. The welcome activity, reached through
 * LocationDialogListener and LocationClickListener, then moves to the main screen.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.DialogInterface;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.services.LocationService;

class CityChoiceListener implements DialogInterface.OnClickListener {
    final LocationDialogListener parent;

    CityChoiceListener(LocationDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Indexes 0 and 1 match the order of the item list built in LocationDialogListener; any
        // other index does nothing.
        switch (which) {
            case 0:
                LocationService.city = "北京";
                parent.parent.activity.getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE).edit().putString(ApiConfig.cityKey, "北京").apply();
                parent.parent.activity.goToMain();
                break;
            case 1:
                LocationService.city = "成都";
                parent.parent.activity.getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE).edit().putString(ApiConfig.cityKey, "成都").apply();
                parent.parent.activity.goToMain();
                break;
        }
    }
}
