/*
 * Handles a load-more reply for CurrentCouponFragment. It appends the parsed entries to the
 * fragment's coupon content and notifies the adapter of only the inserted range.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.NewCoupon;
import com.meldalio.customer.request.BaseRequestCallback;

class CurrentCouponMoreCallback extends BaseRequestCallback {
    final CurrentCouponFragment fragment;

    CurrentCouponMoreCallback(CurrentCouponFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String response) {
        NewCoupon newCoupon = this.fragment.parseCoupon(response);
        MobclickAgent.onEvent(fragment.getActivity(), "获取正在进行订单请求");
        this.fragment.coupon.getContent().addAll(newCoupon.getContent());
        // Example: 10 shown and 5 new give a count of 15 after the append, so positions 10 to 14
        // are reported as inserted.
        this.fragment.adapter.notifyItemRangeInserted(this.fragment.adapter.getAdapterItemCount() - newCoupon.getContent().size(), newCoupon.getContent().size());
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
