/*
 * Handles the reorder button of an OrderAdapter row: it logs a click event with the order's id,
 * then opens OrderScheduleActivity for the row's service type. The id is looked up through the
 * contents index given at bind time.
 */
package com.meldalio.customer.adapter;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.activities.OrderScheduleActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

class ScheduleClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final int position;
	final int serviceTypeId;

	ScheduleClickListener(OrderAdapter adapter, int position, int serviceTypeId) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.serviceTypeId = serviceTypeId;
	}

	@Override
	public void onClick(View v) {
		StatsDbManager
				.getInstance(adapter.context)
				.recordEvent(
						"点击",
						"已完成的订单页的再下一单+"
								+ adapter.order.getContents().get(position).getId());

		// Debug log of the service type only; it does not change the intent.
		com.lidroid.xutils.util.LogUtils.d(serviceTypeId + "servicetype");

		Intent intent = new Intent(adapter.context, OrderScheduleActivity.class);
		// The service type goes in less one under typeKey (the screen adds one), and the screen
		// title goes under "title".
		intent.putExtra(ApiConfig.typeKey, serviceTypeId - 1);
		intent.putExtra("title", "再下一单");
		adapter.context.startActivity(intent);
	}

}
