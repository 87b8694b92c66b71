/*
 * Runs when the user confirms a usual address. It copies the address's name, coordinates, city and
 * street address into a Baidu PoiInfo, so the shared pickListener gets the same type as for
 * searched places. It then closes the picker.
 */
package com.meldalio.customer.activities;

import android.content.DialogInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

class AddressConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final AddressConfirmCallback owner;

    AddressConfirmClickListener(AddressConfirmCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MyLocationSelectActivity.pickListener != null && owner.address != null) {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = owner.address.getName();
            poiInfo.location = new LatLng(owner.address.getLat(), owner.address.getLng());
            poiInfo.city = owner.address.getCity();
            poiInfo.address = owner.address.getAddr();
            MyLocationSelectActivity.pickListener.onPoiSelected(poiInfo);
        }
        // The picker closes even when no listener is registered or the address is null.
        owner.activity.finish();
    }


}
