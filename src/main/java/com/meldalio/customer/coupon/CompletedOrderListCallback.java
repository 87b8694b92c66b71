/*
 * Handles the first-page reply for completed orders. On status 0 it installs a fresh OrderAdapter
 * over the parsed Order, which drops any pages appended before. The invalid-data and
 * failed-request paths run the base handling and then stop the refresh spinner.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.adapter.OrderAdapter;
import com.meldalio.customer.request.BaseRequestCallback;

class CompletedOrderListCallback extends BaseRequestCallback {
    final CompletedOrderFragment owner;

    CompletedOrderListCallback(CompletedOrderFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String json) {
        com.lidroid.xutils.util.LogUtils.d("orderList:" + json);
        // Stored before the status check, so a reply with a non-zero status still replaces the
        // fragment's order.
        owner.order = owner.parseOrder(json);
        if (owner.order.getStatus() == 0) {
            MobclickAgent.onEvent(owner.getActivity(), "获取正在进行订单请求");
            owner.adapter = new OrderAdapter(owner.getActivity(), owner.order);
            owner.orderRecycler.setAdapter(owner.adapter);
        }
    }

    @Override
    protected void onInvalidData() {
        super.onInvalidData();
        owner.orderRecycler.setRefreshing(false);
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        owner.orderRecycler.setRefreshing(false);
    }
}
