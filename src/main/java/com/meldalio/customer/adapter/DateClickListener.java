/*
 * Forwards a day-button tap to the adapter's OnDateItemClickListener with the button and the
 * bind-time position. The listener is read from the adapter at click time, so replacing it after
 * binding takes effect.
 */
package com.meldalio.customer.adapter;

import android.view.View;

class DateClickListener implements View.OnClickListener {
	final DateAdapter adapter;
	final DateAdapter.DateViewHolder holder;
	final int position;

	DateClickListener(DateAdapter adapter, DateAdapter.DateViewHolder holder, int position) {
		super();
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.listener.onItemClick(holder.dayButton, position);
	}

}
