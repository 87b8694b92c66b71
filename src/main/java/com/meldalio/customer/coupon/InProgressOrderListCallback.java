/*
 * Handles the first-page reply for in-progress orders. On status 0 it stores the parsed Order,
 * installs a fresh OrderListAdapter over it and stops the refresh spinner. Invalid data and failed
 * requests stop the spinner as well.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.adapter.OrderListAdapter;
import com.meldalio.customer.request.BaseRequestCallback;

class InProgressOrderListCallback extends BaseRequestCallback {
    final InProgressOrderFragment owner;

    InProgressOrderListCallback(InProgressOrderFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String json) {
        com.lidroid.xutils.util.LogUtils.d(json);
        // Stored before the status check, so a non-zero status still replaces the previous order
        // while the old adapter stays in place.
        owner.order = owner.parseOrder(json);
        if (owner.order.getStatus() == 0) {
            MobclickAgent.onEvent(owner.getActivity(), "获取正在进行订单请求");
            owner.adapter = new OrderListAdapter(owner.getActivity(), owner.order);
            owner.orderRecycler.setAdapter(owner.adapter);
            owner.orderRecycler.setRefreshing(false);
        }
    }

    @Override
    protected void onInvalidData() {
        owner.orderRecycler.setRefreshing(false);
    }

    @Override
    protected void onRequestFailed() {
        owner.orderRecycler.setRefreshing(false);
    }
}
