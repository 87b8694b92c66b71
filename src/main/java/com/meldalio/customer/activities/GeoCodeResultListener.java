/*
 * Geocoder callback for the address-picking screen, of which only the reverse lookup is used. A
 * successful lookup writes the address and nearby places into the activity's fields and swaps in a
 * new list adapter.
 */
package com.meldalio.customer.activities;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.meldalio.customer.adapter.AddressListAdapter;

/**
 * Shows the address of the located point and the places around it.
 */
class GeoCodeResultListener implements OnGetGeoCoderResultListener {
    final ChoiceMyAddressActivity activity;

    GeoCodeResultListener(ChoiceMyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed lookup keeps the list as it is.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        activity.address = result.getAddress();
        activity.poiList = result.getPoiList();
        // poiList may be null, and the adapter counts a null list as 0 rows, so the list then
        // shows empty.
        activity.adapter = new AddressListAdapter(activity.poiList, activity);
        activity.addressList.setAdapter(activity.adapter);
    }
}
