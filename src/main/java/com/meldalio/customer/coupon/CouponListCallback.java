/*
 * Handles the first coupon-page reply for CouponListFragment. When the parse yields content with
 * status 0, it either shows the rows with load-more enabled or, for an empty list, shows the
 * no-coupon layout and wires its add button. Any other reply leaves the views as they were.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

class CouponListCallback extends BaseRequestCallback {

    final CouponListFragment owner;

    CouponListCallback(CouponListFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String json) {
        owner.couponList = owner.parseCouponList(json);
        if (owner.couponList != null && owner.couponList.getContent() != null && owner.couponList.getStatus() == 0) {
            MobclickAgent.onEvent(owner.getActivity(), "获取可用优惠劵列表请求");
            if (owner.couponList.getContent().size() > 0) {
                // Hides the empty layout only if an earlier empty reply had shown it.
                if (owner.noCouponLayout.getVisibility() == View.VISIBLE) {
                    owner.noCouponLayout.setVisibility(View.GONE);
                }
                owner.adapter = owner.new CouponAdapter(owner.getActivity(), owner.couponList.getContent());
                owner.listView.setAdapter(owner.adapter);
                // Load-more is switched on only here, once rows exist for a next page to extend.
                owner.listView.setPullLoadEnable(true);
                // Labels the list with the load time, for example 14时05分09秒.
                owner.listView.setRefreshTime(owner.currentTimeString());
            } else {
                // 优惠券列表没有优惠券，显示没有优惠券View
                owner.noCouponLayout.setVisibility(View.VISIBLE);
                owner.addButton.setOnClickListener(new CouponActivityClickListener(this));
            }
        }
    }
}
