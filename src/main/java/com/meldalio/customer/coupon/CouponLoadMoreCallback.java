/*
 * Handles the reply to a load-more request for a CouponListFragment. Each good page is appended to
 * the list the adapter already shows, and the load-more indicator is stopped after both success
 * and failure.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.meldalio.customer.javabean.CouponList;
import com.meldalio.customer.request.BaseRequestCallback;

class CouponLoadMoreCallback
        extends BaseRequestCallback
{
    final CouponListFragment fragment;

    CouponLoadMoreCallback(CouponListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseStr) {
        CouponList couponList = this.fragment.parseCouponList(responseStr);
        // A page is appended only when the status is 0 and content is present. Appending needs
        // fragment.couponList to have been set by an earlier refresh.
        if (couponList.getContent() != null && couponList.getStatus() == 0) {
            this.fragment.couponList.getContent().addAll(couponList.getContent());
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.listView.stopLoadMore();
    }

    @Override
    protected void onRequestFailed() {
        // the page did not come, so the next load-more asks for it again
        this.fragment.pageIndex--;
        this.fragment.listView.stopLoadMore();
    }
}
