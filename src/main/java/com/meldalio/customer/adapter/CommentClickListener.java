/*
 * Handles the review button of an order row: a click opens OrderCommentActivityV2 from the
 * adapter's context and passes the order's id, as a String, under the shared order-id key.
 */
package com.meldalio.customer.adapter;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.activities.OrderCommentActivityV2;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.OrderContent;

class CommentClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	final OrderContent content;

	CommentClickListener(OrderListAdapter adapter, OrderContent content) {
		super();
		this.adapter = adapter;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				OrderCommentActivityV2.class);

		// The order comes from the content object held since binding, not from a list lookup, so
		// it does not depend on the row's position.
		intent.putExtra(ApiConfig.orderIdKey, String.valueOf(content.getId()));

		adapter.context.startActivity(intent);
	}
}
