/*
 * Sends the address edit after the user confirms a POI. The body carries the address id, the
 * token, the POI name, address and coordinates, type 5, the tag from the select callback, and a
 * city. The post reports to MyLocationSaveCallback, which returns the user to the address list.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;

class MyLocationSaveClickListener implements DialogInterface.OnClickListener {
    final MyLocationPoiSelectCallback callback;

    MyLocationSaveClickListener(MyLocationPoiSelectCallback myLocationPoiSelectCallback) {
        this.callback = myLocationPoiSelectCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.lidroid.xutils.util.LogUtils.d(this.callback.activity.addressId + "");
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        // addressId and token come from the picker activity; the id selects the saved address this
        // edit is sent for.
        params.addBodyParameter("id", String.valueOf(this.callback.activity.addressId));
        params.addBodyParameter("token", this.callback.activity.token);
        params.addBodyParameter("name", this.callback.poi.name);
        params.addBodyParameter("addr", this.callback.poi.address);
        // poi.location must be non-null here, because both coordinates are read from it.
        params.addBodyParameter("lat", String.valueOf(this.callback.poi.location.latitude));
        params.addBodyParameter("lng", String.valueOf(this.callback.poi.location.longitude));
        params.addBodyParameter("type", String.valueOf(5));
        params.addBodyParameter("tag", String.valueOf(this.callback.tag));
        com.lidroid.xutils.util.LogUtils.d("tag ------ > " + this.callback.tag);
        // Fall back to the saved city when the POI has none
        if (TextUtils.isEmpty(this.callback.poi.city)) {
            // The city is read from the location preferences under cityKey, with the literal "北京"
            // as the default when nothing is stored.
            params.addBodyParameter("city", this.callback.activity.getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE).getString(ApiConfig.cityKey, "北京"));
        } else {
            params.addBodyParameter("city", this.callback.poi.city);
        }
        HttpHelper.post(ApiConfig.modifyAddressUrl, params, new MyLocationSaveCallback(this, this.callback.activity));
    }
}
