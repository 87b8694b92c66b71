// Stands in for the Baidu search SDK's GeoCoder: answers a point with an address made of the city setting (location.city) and the point itself.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The result reaches the listener set at the time it arrives; false without a point. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option.location == null) {
            return false;
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.city = System.getProperty("location.city", "北京市");
        detail.district = "";
        // The street is the point itself to six decimals, e.g. (39.904200,116.407400); the real
        // coder returns the street that Baidu's servers find.
        detail.street = String.format(Locale.US, "(%.6f,%.6f)", option.location.latitude, option.location.longitude);
        detail.streetNumber = "";
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, detail);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
