/*
 * Fills the pay screen's coupon list from the server reply. The activity parses the data, and only
 * on status 0 is a new CouponAdapter built on that list and set on couponListView, replacing any
 * earlier adapter.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 获取优惠劵列表回调
 */
class CouponListCallback extends BaseRequestCallback {

    final PayActivity activity;

    CouponListCallback(PayActivity activity, Context context, String eventName) {
        super(context, eventName);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        LogUtils.d(data);
        AvailableCouponList couponList = activity.parseCouponList(data);
        if (couponList.getStatus() == 0) {
            // CouponAdapter is an inner class of PayActivity, which is why it is created with the
            // activity.new form.
            PayActivity.CouponAdapter couponAdapter = activity.new CouponAdapter(activity, couponList);
            activity.couponListView.setAdapter(couponAdapter);
        }

    }
}
