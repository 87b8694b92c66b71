/*
 * Tap handler for a usual-address row. It looks up the address at its position in the adapter's
 * list and passes it, with the adapter's context, to the activity's requestUsualAddressSelection.
 */
package com.meldalio.customer.activities;

import android.view.View;

class UsualAddressClickListener implements View.OnClickListener {
    final int position;
    final MyLocationSelectActivity.UsualAddressAdapter adapter;

    UsualAddressClickListener(MyLocationSelectActivity.UsualAddressAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.requestUsualAddressSelection(adapter.context,
                adapter.addresses.get(position));
    }
}
