/*
 * Turns a tap on a saved address into an edit. The location picker opens in mode 2 with the tapped
 * address as its data extra, and the address screen closes.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldalio.customer.app.ApiConfig;

class MyAddressItemClickListener implements AdapterView.OnItemClickListener {
    final MyAddressLoadCallback callback;

    MyAddressItemClickListener(MyAddressLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.callback.activity, MyLocationSelectActivity.class);
        intent.putExtra(ApiConfig.typeKey, 2);
        // Reads the static list that MyAddressLoadCallback also handed to the adapter, so list
        // positions line up with the rows.
        intent.putExtra("data", MyAddressActivity.usualAddressList.get(position));
        this.callback.activity.startActivity(intent);
        this.callback.activity.finish();
    }
}
