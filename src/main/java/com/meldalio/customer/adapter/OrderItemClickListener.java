/*
 * Handles a tap on an OrderAdapter row: it logs a click event with the order's id, then opens
 * OrderDetailsActivityV2 with that id under the order-id key.
 */
package com.meldalio.customer.adapter;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.activities.OrderDetailsActivityV2;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

class OrderItemClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final int position;
	
	OrderItemClickListener(OrderAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StatsDbManager.getInstance(adapter.context).recordEvent("点击",
				"已完成的订单页的订单+" + adapter.order.getContents().get(position).getId());

		Intent intent = new Intent(adapter.context,
				OrderDetailsActivityV2.class);

		// The id is put as getId returns it, whereas OrderListAdapter.openDetails converts it to a
		// String first.
		intent.putExtra(ApiConfig.orderIdKey, adapter.order.getContents()
				.get(position).getId());

		adapter.context.startActivity(intent);
	}
}
