/*
 * Routes a pay tap on a bound order by its go value. "A" opens ConfirmOrderActivity and "B" opens
 * UltimatePayActivity; in both cases the pay order id, not the order id, goes under the order-id
 * key.
 */
package com.meldalio.customer.adapter;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.activities.ConfirmOrderActivity;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.OrderContent;

class PayClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderContent content;
	
	PayClickListener(OrderListAdapter adapter, OrderContent content) {
		super();
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void onClick(View v) {

		// The literal is the receiver of equals, so a null go value matches neither branch and the
		// tap does nothing, as with any other value.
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
