/*
 * Confirm handler of the save-place dialog. It records a stats event, passes the chosen row to the
 * pickListener, then posts the place to the add-address endpoint. AddUsualAddressCallback handles
 * the reply, and the tag given by the caller reaches the server unchanged.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;

class PoiSaveClickListener implements android.content.DialogInterface.OnClickListener {
    final MyLocationSelectActivity.PoiAddressAdapter adapter;
    final int position;
    final PoiInfo poi;
    final int tag;

    PoiSaveClickListener(MyLocationSelectActivity.PoiAddressAdapter adapter, int position, PoiInfo poi, int tag) {
        this.adapter = adapter;
        this.position = position;
        this.poi = poi;
        this.tag = tag;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label joins fixed text with the service name from the activity's intent, so it ends
        // in "+null" when that extra is absent.
        StatsDbManager.getInstance(adapter.activity).recordEvent("点击", "下单页的地址确定+" +
                adapter.activity.getIntent().getStringExtra(ApiConfig.serviceNameKey));
        if (MyLocationSelectActivity.pickListener != null) {
            // The listener gets the list entry at position before the name labels below are
            // stripped.
            MyLocationSelectActivity.pickListener.onPoiSelected(adapter.poiList.get(position));
        }
        String addAddressUrl = ApiConfig.addAddressUrl;
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", adapter.activity.token);
        // replace drops every occurrence of a label, not just the leading one, and the result is
        // trimmed: "[常用] Home" is sent as "Home". This check runs before the [当前] one, so
        // "[常用][当前] X" loses both labels. It changes poi.name itself.
        if (poi.name.startsWith("[常用]")) {
            poi.name = poi.name.replace("[常用]", "").trim();
        }
        if (poi.name.startsWith("[当前]")) {
            poi.name = poi.name.replace("[当前]", "").trim();
        }
        params.addBodyParameter("name", poi.name);
        params.addBodyParameter("addr", poi.address);
        params.addBodyParameter("lat", String.valueOf(poi.location.latitude));
        params.addBodyParameter("lng", String.valueOf(poi.location.longitude));
        // type is sent as 5 on every save.
        params.addBodyParameter("type", String.valueOf(5));
        // The city comes from the saved location preferences and falls back to "北京" when none is
        // stored.
        params.addBodyParameter("city", adapter.activity.getSharedPreferences(ApiConfig.locationKey, Context.MODE_PRIVATE).getString(ApiConfig.cityKey,
                "北京"));

        params.addBodyParameter("tag", String.valueOf(tag));
        HttpHelper.post(addAddressUrl, params, new AddUsualAddressCallback(this, adapter.activity));
    }
}
