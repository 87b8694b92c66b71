/*
 * Callback for an address delete request that only shows a success toast through the adapter's
 * context. The row itself is removed from the list by the click listener, not here.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.ToastUtil;

class MyAddressDeleteCallback extends BaseRequestCallback {
    final MyAddressActivity.AddressAdapter adapter;

    MyAddressDeleteCallback(MyAddressActivity.AddressAdapter addressAdapter, Context context, String eventName) {
        super(context, eventName);
        this.adapter = addressAdapter;
    }

    @Override
    protected void handleData(String resultString) {
        ToastUtil.show(this.adapter.context, "删除成功");
    }
}
