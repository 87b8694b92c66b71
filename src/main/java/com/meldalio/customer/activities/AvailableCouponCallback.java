package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.request.BaseRequestCallback;

class AvailableCouponCallback extends BaseRequestCallback
{

    final ConfirmOrderActivity activity;

    AvailableCouponCallback(ConfirmOrderActivity confirmorderactivity, Context context, String s)
    {
        super(context, s);
        activity = confirmorderactivity;
    }

    @Override
    protected void handleData(String s)
    {
        LogUtils.d(s);
        AvailableCouponList list = activity.parseAvailableCouponList(s);
        if (list.getStatus() == 0)
        {
            com.meldalio.customer.activities.ConfirmOrderActivity.AvailableCouponAdapter confirmcouponadapter = activity. new AvailableCouponAdapter(activity, list);
            activity.couponList.setAdapter(confirmcouponadapter);
        }
    }
}
