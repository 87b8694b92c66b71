package com.meldalio.customer.activities;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.AvailableCouponList;
import com.meldalio.customer.request.BaseRequestCallback;

class AvailableCouponsCallback extends BaseRequestCallback
{

    final GiftPayActivity activity;

    AvailableCouponsCallback(GiftPayActivity giftpayactivity, Context context)
    {
        super(context);
        activity = giftpayactivity;
    }

    @Override
    protected void handleData(String s)
    {
        LogUtils.d(s);
        AvailableCouponList list = activity.parseAvailableCoupons(s);
        if (list.getStatus() == 0)
        {
            MobclickAgent.onEvent(activity, "获取可用优惠劵列表请求");
            com.meldalio.customer.activities.GiftPayActivity.CouponAdapter giftcouponadapter = activity. new CouponAdapter(activity, list);
            activity.couponList.setAdapter(giftcouponadapter);
        }
    }
}
