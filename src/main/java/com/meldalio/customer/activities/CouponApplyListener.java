package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.AvailableCoupon;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class CouponApplyListener
    implements android.view.View.OnClickListener
{

    final com.meldalio.customer.activities.ConfirmOrderActivity.AvailableCouponAdapter callback;
    final AvailableCoupon coupon;

    CouponApplyListener(ConfirmOrderActivity.AvailableCouponAdapter adapter, AvailableCoupon coupon)
    {
        super();
        callback = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view)
    {
        callback.activity.checkedFlag = true;
        HttpHelper.get(ApiConfig.useCouponUrl + "?couponID=" + coupon.getId() + "&orderID=" + callback.activity.orderId + "&token=" + TokenUtils.getToken(callback.context), new UseCouponCallback(this, callback.activity));
    }
}
