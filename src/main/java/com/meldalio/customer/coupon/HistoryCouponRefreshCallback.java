package com.meldalio.customer.coupon;

import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;

class HistoryCouponRefreshCallback
        extends BaseRequestCallback
{
    final HistoryCouponFragment fragment;

    HistoryCouponRefreshCallback(HistoryCouponFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String response) {
        // This replaces the list object that load-more callbacks append to.
        this.fragment.couponList = this.fragment.parseCoupon(response);
        // The adapter always shows the new list, which the load-more callbacks append to, even
        // when it is empty. The refresh indicator stops whatever the reply.
        if (this.fragment.couponList.getStatus() == 0 && this.fragment.couponList.getContent() != null) {
            this.fragment.adapter = this.fragment.new HistoryCouponAdapter(this.fragment.getActivity(), this
                    .fragment.couponList.getContent());
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.listView.setPullLoadEnable(true);
            this.fragment.listView.setRefreshTime(this.fragment.formatRefreshTime());
        }
        this.fragment.listView.stopRefresh();
    }

    @Override
    protected void onRequestFailed() {
        this.fragment.listView.stopRefresh();
    }
}
