/*
 * Handles a load-more reply for HistoryCouponFragment. A good page is appended to couponList's
 * content and the adapter is refreshed. The load-more indicator is stopped after both success and
 * failure.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.meldalio.customer.javabean.CouponList;
import com.meldalio.customer.request.BaseRequestCallback;

class HistoryCouponLoadMoreCallback
        extends BaseRequestCallback
{
    final HistoryCouponFragment fragment;

    HistoryCouponLoadMoreCallback(HistoryCouponFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String response) {
        CouponList couponList = this.fragment.parseCoupon(response);
        // A page is appended only with status 0 and content present. This relies on couponList
        // having been set by a first-page reply.
        if (couponList.getStatus() == 0 && couponList.getContent() != null) {
            this.fragment.couponList.getContent().addAll(couponList.getContent());
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.listView.stopLoadMore();
    }

    @Override
    protected void onRequestFailed() {
        // the page did not come, so the next load-more asks for it again
        this.fragment.page--;
        this.fragment.listView.stopLoadMore();
    }
}
