/*
 * Fills GiftPayActivity's coupon list from the available-coupons response, which the activity
 * parses. On status 0 it logs an analytics event and sets a CouponAdapter on couponList. A nonzero
 * status leaves the list unchanged.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.request.BaseRequestCallback;

class AvailableCouponsCallback extends BaseRequestCallback
{

    final GiftPayActivity activity;

    AvailableCouponsCallback(GiftPayActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data)
    {
        LogUtils.d(data);
        AvailableCouponList list = activity.parseAvailableCoupons(data);
        if (list.getStatus() == 0)
        {
            MobclickAgent.onEvent(activity, "获取可用优惠劵列表请求");
            // CouponAdapter is an inner class, so it needs the enclosing activity instance to be
            // created.
            activity.couponList.setAdapter(activity.new CouponAdapter(activity, list));
        }
    }
}
