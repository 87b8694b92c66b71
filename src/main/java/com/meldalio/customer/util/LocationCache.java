/*
 * Reads, and never writes, the location preferences: the city and the point are stored as strings
 * under ApiConfig keys and converted here.
 */
package com.meldalio.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;
import com.meldalio.customer.app.ApiConfig;

/**
 * The last located city and point, as LocationService saves them in the locationKey preferences.
 */
public class LocationCache {

    private static SharedPreferences location(Context context) {
        return context.getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE);
    }

    /**
     * The saved point, or null when none is saved.
     */
    public static LatLng getSavedLocation(Context context) {
        String lat = location(context).getString(ApiConfig.latKey, null);
        String lng = location(context).getString(ApiConfig.lngKey, null);
        // Both coordinates must be present; a point with only one of them saved counts as none.
        if (lat == null || lng == null) {
            return null;
        }
        // The strings are parsed back to doubles, so "1.5" and "2.25" become LatLng(1.5, 2.25).
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    /**
     * The saved city, "" when none is saved.
     */
    public static String getSavedCity(Context context) {
        return location(context).getString(ApiConfig.cityKey, "");
    }
}
