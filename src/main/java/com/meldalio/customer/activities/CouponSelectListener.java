/*
 * Applies a tapped coupon to the current order: it marks the pay activity as loading, then posts
 * the token, order id and coupon id to the coupon endpoint, and CouponUseCallback handles the
 * reply.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.AvailableCoupon;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

/**
 * 优惠券选择列表的点击监听器
 */
class CouponSelectListener implements View.OnClickListener {

    final PayActivity.CouponAdapter adapter;
    final AvailableCoupon coupon;

    CouponSelectListener(PayActivity.CouponAdapter adapter, AvailableCoupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        // Set before the request; CouponUseCallback clears it on every outcome, including failures
        // and unparseable data.
        adapter.activity.dataLoading = true;
        RequestParams params = new RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(adapter.context));
        params.addBodyParameter(ApiConfig.orderIdKey, String.valueOf(adapter.activity.orderId));
        params.addBodyParameter("couponID", String.valueOf(coupon.getId()));
        HttpHelper.post(ApiConfig.useCouponUrl, params, new CouponUseCallback(this, adapter.activity));
    }
}
