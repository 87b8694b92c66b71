/*
 * Uses the same routing as PayClickListener: go "A" opens ConfirmOrderActivity and "B" opens
 * UltimatePayActivity, each with the pay order id. Before routing, it records a click event
 * carrying that pay order id.
 */
package com.meldalio.customer.adapter;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.activities.ConfirmOrderActivity;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.OrderContent;
import com.meldalio.customer.util.StatsDbManager;

class PayLogClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderContent content;
	
	PayLogClickListener(OrderListAdapter adapter, OrderContent content) {
		super();
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// The event is recorded before the go check, so it is logged even when go matches neither
		// value and no screen opens.
		StatsDbManager.getInstance(adapter.context).recordEvent(
				"点击", "进行中的订单页的去支付+" + content.getPayOrderId());

		if ("A".equals(content.getGo())) {
			Intent intent = new Intent(adapter.context,
					ConfirmOrderActivity.class);

			intent.putExtra(ApiConfig.orderIdKey, content.getPayOrderId());

			adapter.context.startActivity(intent);

		} else if ("B".equals(content.getGo())) {
			Intent intent = new Intent(adapter.context,
					UltimatePayActivity.class);

			intent.putExtra(ApiConfig.orderIdKey, content.getPayOrderId());

			adapter.context.startActivity(intent);
		}
	}
	
}
