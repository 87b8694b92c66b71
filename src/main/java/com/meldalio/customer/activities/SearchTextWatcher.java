/*
 * Runs a Baidu nearby place search with the search box's text after each edit, using a radius of
 * 5000, so every keystroke issues a new query.
 */
package com.meldalio.customer.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

class SearchTextWatcher implements TextWatcher {
    final MyLocationSelectActivity activity;

    SearchTextWatcher(MyLocationSelectActivity myLocationSelectActivity)
    {
        activity = myLocationSelectActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // sourceType 2 centres the search on the saved usual address. Every other type centres it
        // on currentLatLng and skips the search until that location, the search box and poiSearch
        // all exist.
        if (2 == activity.sourceType) {
            if (activity.poiSearch != null) {
                // The keyword is read from searchEdit, not from the Editable passed in.
                activity.poiSearch.searchNearby(new PoiNearbySearchOption().keyword(activity.searchEdit.getText().toString())
                        .location(new LatLng(activity.usualAddress.getLat(), activity.usualAddress.getLng())).radius(5000));
            }
        } else if (activity.poiSearch != null && activity.searchEdit != null && activity.currentLatLng != null) {
            activity.poiSearch.searchNearby(new PoiNearbySearchOption().keyword(activity.searchEdit.getText().toString())
                    .location(activity.currentLatLng).radius(5000));
            
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
