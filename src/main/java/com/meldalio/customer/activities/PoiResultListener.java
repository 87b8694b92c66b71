/*
 * POI search callback for the address-picking screen. Each result replaces the activity's poiList
 * and the list's adapter, overwriting what the geocoder callback put there.
 */
package com.meldalio.customer.activities;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.meldalio.customer.adapter.AddressListAdapter;

/**
 * Lists the places found around the map's centre after it stops moving.
 */
class PoiResultListener implements OnGetPoiSearchResultListener {
    final ChoiceMyAddressActivity activity;

    PoiResultListener(ChoiceMyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // If getAllPoi gives null, the list shows empty, because the adapter counts a null list as
        // 0 rows.
        activity.poiList = result.getAllPoi();
        activity.adapter = new AddressListAdapter(activity.poiList, activity);
        activity.addressList.setAdapter(activity.adapter);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }
}
