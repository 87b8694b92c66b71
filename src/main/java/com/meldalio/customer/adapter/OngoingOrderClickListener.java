/*
 * Handles a tap on an OrderListAdapter row: it records a click event with the order's id, then
 * asks the adapter to open that order's details. position is an index into the order contents, not
 * an adapter position.
 */
package com.meldalio.customer.adapter;

import android.view.View;

import com.meldalio.customer.util.StatsDbManager;

class OngoingOrderClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final int position;

	OngoingOrderClickListener(OrderListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StatsDbManager.getInstance(adapter.context).recordEvent("点击",
				"正在进行的订单页的订单+" + adapter.order.getContents().get(position).getId());

		adapter.openDetails(position);
	}
}
