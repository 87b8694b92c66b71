/*
 * Handles the response to a page-0 request. On data it parses the response into the fragment's
 * coupons, logs the raw JSON, records an analytics event and installs a new adapter over that
 * object. Every outcome stops the refresh spinner.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

class FirstPageCallback extends BaseRequestCallback {
    final CouponHistoryFragment fragment;

    FirstPageCallback(CouponHistoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String json) {
        fragment.coupons = fragment.parseCoupon(json);
        com.lidroid.xutils.util.LogUtils.d(json);
        MobclickAgent.onEvent(fragment.getActivity(), "获取正在进行订单请求");
        // A new adapter is built for every first page, so pages appended earlier are dropped. It
        // is given the same coupons object that NextPageCallback later appends to.
        fragment.adapter = fragment.new CouponAdapter(fragment.coupons, fragment.getActivity());
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.recyclerView.setRefreshing(false);
    }

    @Override
    protected void onInvalidData() {
        fragment.recyclerView.setRefreshing(false);
    }

    @Override
    protected void onRequestFailed() {
        fragment.recyclerView.setRefreshing(false);
    }
}
