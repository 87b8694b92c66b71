/*
 * Handles a later page: it parses the response, appends its items to the fragment's existing
 * coupon list and tells the adapter about the new range. It relies on FirstPageCallback having
 * already set coupons and adapter; invalid data or a failed request only stops the refresh
 * spinner.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.javabean.NewCoupon;

class NextPageCallback extends BaseRequestCallback {
    final CouponHistoryFragment fragment;


    NextPageCallback(CouponHistoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String json) {
        NewCoupon newCoupon = fragment.parseCoupon(json);
        MobclickAgent.onEvent(fragment.getActivity(), "获取正在进行订单请求");
        fragment.coupons.getContent().addAll(newCoupon.getContent());
        // The range starts at the count after appending minus the new items. With 10 items shown
        // and 5 received, the count becomes 15, and items 10 to 14 are reported as inserted.
        fragment.adapter.notifyItemRangeInserted(fragment.adapter.getAdapterItemCount() - newCoupon.getContent().size(), newCoupon.getContent().size());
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
