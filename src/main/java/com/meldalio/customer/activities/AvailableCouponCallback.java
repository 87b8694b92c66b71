/*
 * Fills ConfirmOrderActivity's coupon list from the available-coupons response. The activity
 * parses the body, and only on status 0 is a new AvailableCouponAdapter set on couponList.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.request.BaseRequestCallback;

class AvailableCouponCallback extends BaseRequestCallback
{

    final ConfirmOrderActivity activity;

    AvailableCouponCallback(ConfirmOrderActivity activity, Context context, String eventName)
    {
        super(context, eventName);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data)
    {
        LogUtils.d(data);
        AvailableCouponList list = activity.parseAvailableCouponList(data);
        if (list.getStatus() == 0)
        {
            // The adapter is an inner class of the activity, so it is created through the activity
            // instance. A nonzero status keeps the old adapter.
            activity.couponList.setAdapter(activity.new AvailableCouponAdapter(activity, list));
        }
    }
}
