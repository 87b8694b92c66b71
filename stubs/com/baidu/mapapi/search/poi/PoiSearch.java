// Stands in for the Baidu search SDK's PoiSearch: answers a keyword with one place of that name at the point searched around (no keyword: the point itself, named by its address), in the city setting (location.city).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** The result reaches the listener set at the time it arrives; false without a point. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option.location == null) {
            return false;
        }
        PoiInfo poi = new PoiInfo();
        poi.city = System.getProperty("location.city", "北京市");
        poi.address = poi.city + String.format(Locale.US, "(%.6f,%.6f)",
                option.location.latitude, option.location.longitude);
        // A search for "car wash" around (39.9042,116.4074) finds one place named "car wash" at
        // 北京市(39.904200,116.407400); the real search returns the server's matches.
        poi.name = TextUtils.isEmpty(option.keyword) ? poi.address : option.keyword;
        poi.location = option.location;
        List<PoiInfo> found = new ArrayList<>();
        found.add(poi);
        PoiResult result = new PoiResult(found);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
