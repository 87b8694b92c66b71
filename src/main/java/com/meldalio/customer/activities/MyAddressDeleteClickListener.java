/*
 * Deletes the address row at the position captured when the listener was created, then refreshes
 * the list.
 */
package com.meldalio.customer.activities;

import android.view.View;

class MyAddressDeleteClickListener implements View.OnClickListener {
    final MyAddressActivity.AddressAdapter adapter;
    final int position;

    MyAddressDeleteClickListener(MyAddressActivity.AddressAdapter addressAdapter, int position) {
        this.adapter = addressAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The id is read before the row is removed; in the other order the delete would target the
        // next entry or go out of range.
        this.adapter.deleteAddress(this.adapter.addresses.get(this.position).getId());
        this.adapter.addresses.remove(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
