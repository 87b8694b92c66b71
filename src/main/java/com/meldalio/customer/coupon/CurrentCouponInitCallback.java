/*
 * Handles the first-page reply for CurrentCouponFragment. The parsed reply replaces the fragment's
 * coupon, a new adapter is built over it and set on the recycler view, and the swipe-refresh
 * spinner is stopped. An invalid reply or a failed request only stops the spinner and leaves the
 * shown list as it was.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

class CurrentCouponInitCallback extends BaseRequestCallback {
    final CurrentCouponFragment fragment;
    CurrentCouponInitCallback(CurrentCouponFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    @Override
    protected void handleData(String response) {
        this.fragment.coupon = this.fragment.parseCoupon(response);
        LogUtils.d(response);
        // Records an analytics event for each first-page reply.
        MobclickAgent.onEvent(this.fragment.getActivity(),"获取正在进行订单请求");
        this.fragment.adapter = this.fragment.new CurrentCouponAdapter(this.fragment.coupon, this
                .fragment.getActivity());
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);

        this.fragment.recyclerView.setRefreshing(false);
    }

    @Override
    protected void onInvalidData() {
        this.fragment.recyclerView.setRefreshing(false);
    }

    @Override
    protected void onRequestFailed() {
        this.fragment.recyclerView.setRefreshing(false);
    }
}
