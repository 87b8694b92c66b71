/*
 * Marks a card row as selected by storing its position under the "position" key of the adapter's
 * map, then redraws the whole list so the highlight moves.
 */
package com.meldalio.customer.activities;

import android.view.View;

class PriceAdapterClickListener implements View.OnClickListener {

    final PrepayPriceChoiceActivity.CardListAdapter adapter;
    final int position;

    PriceAdapterClickListener(PrepayPriceChoiceActivity.CardListAdapter cardListAdapter, int position) {
        this.adapter = cardListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition.put("position", position);
        adapter.notifyDataSetChanged();
    }
}
