/*
 * Handles the HTTP city lookup that LocationService sends for a location fix. On a zero status it
 * stores the returned city in LocationService's static field. If that city is usable, it stops the
 * shared location client and saves the city, latitude and longitude into the service's location
 * preferences.
 */
package com.meldalio.customer.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CityLookupCallback extends BaseRequestCallback {
    final LocationService service;

    CityLookupCallback(LocationService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    protected void handleData(String resultStr) {
        LogUtils.d("getCity==" + resultStr);
        try {
            JSONObject responseJsonObj = new JSONObject(resultStr);
            // optInt returns 0 when status is missing, so a body such as {"city":"X"} counts as
            // success. A missing city then makes getString throw, and the catch below only prints
            // the error.
            int status = responseJsonObj.optInt("status");
            if (status == 0) {
                // The static is overwritten before the check. A reply of "false" or an empty
                // string therefore still replaces any earlier city, though nothing is saved.
                LocationService.city = responseJsonObj.getString("city");
                if (!TextUtils.isEmpty(LocationService.city) && !"false".equals(LocationService.city)) {
                    LocationService.locationClient.stop();
                    SharedPreferences locationSp = service.getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = locationSp.edit();
                    editor.putString(ApiConfig.cityKey, LocationService.city);
                    // The saved coordinates are whatever the statics hold when the reply arrives.
                    // They may come from a later fix than the one the request was sent for.
                    editor.putString(ApiConfig.latKey, String.valueOf(LocationService.latitude));
                    editor.putString(ApiConfig.lngKey, String.valueOf(LocationService.lontitude));
                    editor.apply();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
