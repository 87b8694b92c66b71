/*
 * Click handler for a coupon in the gift pay screen's coupon adapter. It blocks payment by setting
 * canPay to false, then posts the token, order ID and this coupon's ID to the use-coupon URL.
 * UseCouponCallback2 handles the reply and sets canPay back to true.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.AvailableCoupon;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class UseCouponClickListener implements View.OnClickListener {
    /**
     * 可用优惠劵
     */
    final AvailableCoupon coupon;

    /**
     * 所在的适配器
     */
    final GiftPayActivity.CouponAdapter parent;

    /**
     * 构造方法
     *  @param parent 所在的适配器
     * @param coupon 可用优惠劵
     */
    UseCouponClickListener(final GiftPayActivity.CouponAdapter parent, final AvailableCoupon coupon) {
        this.parent = parent;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // 正在提交请求，不能进行支付
        parent.activity.canPay = false;
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter(ApiConfig.tokenKey,
                TokenUtils.getToken(parent.context));
        params.addBodyParameter(ApiConfig.orderIdKey,
                String.valueOf(parent.activity.orderId));
        // The coupon ID comes from the AvailableCoupon this listener was built with.
        params.addBodyParameter("couponID", String.valueOf(coupon.getId()));
        HttpHelper.post(ApiConfig.useCouponProUrl, params,
                new UseCouponCallback2(this, parent.activity));
    }
}
