/*
 * Row tap in the pay-type list: makes that row's type the adapter's selectedType and redraws the
 * list so the selection shows.
 */
package com.meldalio.customer.activities;

import android.view.View;

class PayTypeClickListener implements View.OnClickListener {
    final UltimatePayActivity.PayTypeAdapter adapter;
    final int position;

    PayTypeClickListener(UltimatePayActivity.PayTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The type is stored as a string and parsed here; a non-numeric value throws
        // NumberFormatException.
        adapter.selectedType = Integer.valueOf(adapter.payTypes.get(position).getPayTypesType());
        adapter.notifyDataSetChanged();
    }
}
