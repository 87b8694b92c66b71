/*
 * Applies one coupon from ConfirmOrderActivity's list to the current order. It sends a GET request
 * carrying the coupon id, the order id and the token, and UseCouponCallback processes the result.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.AvailableCoupon;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class CouponApplyListener
    implements android.view.View.OnClickListener
{

    final ConfirmOrderActivity.AvailableCouponAdapter adapter;
    final AvailableCoupon coupon;

    CouponApplyListener(ConfirmOrderActivity.AvailableCouponAdapter adapter, AvailableCoupon coupon)
    {
        super();
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view)
    {
        // checkedFlag is raised before the request is sent. UseCouponCallback clears it again only
        // when the request fails or the returned data is invalid.
        adapter.activity.checkedFlag = true;
        // The token is read through the adapter's context, while the order id comes from the
        // activity.
        HttpHelper.get(ApiConfig.useCouponUrl + "?couponID=" + coupon.getId() + "&orderID=" + adapter.activity.orderId + "&token=" + TokenUtils.getToken(adapter.context), new UseCouponCallback(this, adapter.activity));
    }
}
