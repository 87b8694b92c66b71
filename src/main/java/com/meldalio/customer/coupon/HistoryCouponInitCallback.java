/*
 * Handles the first-page reply for HistoryCouponFragment. The parsed reply is always stored in
 * couponList. A new adapter, load-more and the refresh time are set up only when the reply is a
 * good, non-empty list.
 */
package com.meldalio.customer.coupon;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

class HistoryCouponInitCallback extends BaseRequestCallback{
    final HistoryCouponFragment fragment;
    HistoryCouponInitCallback(HistoryCouponFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    @Override
    protected void handleData(String response) {
        this.fragment.couponList = this.fragment.parseCoupon(response);
        // A null reply, a non-zero status, or missing or empty content leaves the earlier adapter
        // in place. On the first load, load-more then stays off.
        if (this.fragment.couponList != null && this.fragment.couponList.getContent() != null && this
                .fragment.couponList.getStatus() == 0 && this.fragment.couponList.getContent().size()
                > 0) {
            MobclickAgent.onEvent(fragment.getActivity(), "获取过期优惠劵请求");
            this.fragment.adapter = this.fragment.new HistoryCouponAdapter(this.fragment.getActivity(), this
                    .fragment.couponList.getContent());
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.listView.setPullLoadEnable(true);
            this.fragment.listView.setRefreshTime(this.fragment.formatRefreshTime());
        }
    }
}
