/*
 * Start action of the welcome screen. It goes straight to the main screen unless GPS is off and no
 * city is known yet; in that case it asks the user to turn on GPS or pick a city.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.meldalio.customer.services.LocationService;
import com.meldalio.customer.util.StatusBarUtils;

class LocationClickListener implements View.OnClickListener {
    final WelcomActivity activity;

    LocationClickListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Either GPS being on or a city already set on LocationService is enough to proceed; the
        // prompt appears only when both are missing.
        if (!StatusBarUtils.isGpsEnabled(activity) && TextUtils.isEmpty(LocationService.city)) {
            new AlertDialog.Builder(activity).setTitle("提示").setCancelable(true).setMessage("为了您更好的体验,请打开gps定位,以便对您的服务位置进行判断.").setPositiveButton("前去设置", new GpsSettingsListener(this)).setNegativeButton("取消", new LocationDialogListener(this)).create().show();
        } else {
            activity.goToMain();
        }
    }
}
