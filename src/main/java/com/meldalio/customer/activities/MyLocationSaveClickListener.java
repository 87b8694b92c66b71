package com.meldalio.customer.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;

/**
 * Sends the confirmed place as an update to the address with activity.addressId.
 */
class MyLocationSaveClickListener implements DialogInterface.OnClickListener {
    final MyLocationPoiSelectCallback callback;

    MyLocationSaveClickListener(MyLocationPoiSelectCallback myLocationPoiSelectCallback) {
        this.callback = myLocationPoiSelectCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.lidroid.xutils.e.c.b(this.callback.activity.addressId + "");
        com.lidroid.xutils.c.e params = new com.lidroid.xutils.c.e();
        params.a("id", String.valueOf(this.callback.activity.addressId));
        params.a("token", this.callback.activity.token);
        params.a("name", this.callback.poi.name);
        params.a("addr", this.callback.poi.address);
        // poi.location must be non-null here. Coordinates are sent as decimal strings.
        params.a("lat", String.valueOf(this.callback.poi.location.latitude));
        params.a("lng", String.valueOf(this.callback.poi.location.longitude));
        params.a("type", String.valueOf(5));
        params.a("tag", String.valueOf(this.callback.tag));
        com.lidroid.xutils.e.c.b("tag ------ > " + this.callback.tag);
        // Fall back to the saved city when the POI has none
        if (TextUtils.isEmpty(this.callback.poi.city)) {
            // When no city is stored either, the literal default is sent.
            params.a("city", this.callback.activity.getSharedPreferences(ApiConfig.locationKey, 0).getString(ApiConfig.cityKey, "北京"));
        } else {
            params.a("city", this.callback.poi.city);
        }
        HttpHelper.post(ApiConfig.modifyAddressUrl, params, new MyLocationSaveCallback(this, this.callback.activity));
    }
}
