/*
 * Handles the reply to a pull-to-refresh request for a CouponListFragment. The parsed reply
 * replaces the fragment's list. When that reply has status 0 and content, a new adapter is built
 * over the content, load-more is enabled and the refresh time label is updated. The refresh
 * indicator is stopped after both success and failure.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.view.View;

import com.meldalio.customer.request.BaseRequestCallback;

class CouponRefreshCallback
        extends BaseRequestCallback {
    final CouponListFragment fragment;

    CouponRefreshCallback(CouponListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseStr) {
        // The reply replaces fragment.couponList before its status is checked.
        this.fragment.couponList = this.fragment.parseCouponList(responseStr);
        if (this.fragment.couponList.getStatus() == 0 && this.fragment.couponList.getContent() != null) {
            // An empty page keeps the empty-state layout as it was; the adapter always shows the new
            // list, which the load-more callbacks append to.
            if (this.fragment.couponList.getContent().size() > 0) {
                if (this.fragment.noCouponLayout.getVisibility() == View.VISIBLE) {
                    this.fragment.noCouponLayout.setVisibility(View.GONE);
                }
            }
            this.fragment.adapter = this.fragment.new CouponAdapter(this.fragment.getActivity(), this.fragment.couponList.getContent());
            this.fragment.listView.setAdapter(this.fragment.adapter);
            // Load-more is turned on only once a list is in place for later pages to be appended
            // to.
            this.fragment.listView.setPullLoadEnable(true);
            this.fragment.listView.setRefreshTime(this.fragment.currentTimeString());
        }
        this.fragment.listView.stopRefresh();
    }

    @Override
    protected void onRequestFailed() {
        this.fragment.listView.stopRefresh();
    }
}
