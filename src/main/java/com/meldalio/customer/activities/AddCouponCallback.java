/*
 * Handles the server's reply to adding a coupon on the gift pay screen. The body is parsed into a
 * Response. Status 0 closes the coupon dialog, drops it and calls showCouponDialog to show the
 * list again. Each known negative status maps to its own toast, any other status gives a generic
 * failure toast, and a transport failure gives a network error toast.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.ToastUtil;

class AddCouponCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    /**
     * 订单界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity 订单界面
     */
    AddCouponCallback(final GiftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> result) {
        Response response = GsonUtils.parseResponse(result.result);
        com.lidroid.xutils.util.LogUtils.d("error" + response.getStatus());
        // Status 0 is the only success. The toasts below give the meaning of each negative code,
        // so an unlisted code falls through to the generic failure message.
        if (response.getStatus() == 0) {
            if (activity.couponDialog.isShowing()) {
                activity.couponDialog.dismiss();
            }
            ToastUtil.show(activity, "添加成功");
            // The old dialog reference is cleared before showCouponDialog is called, so each
            // successful add goes through showCouponDialog with a null field.
            activity.couponDialog = null;
            activity.showCouponDialog();
        } else if (response.getStatus() == -44) {
            ToastUtil.show(activity, "已激活");
        } else if (response.getStatus() == -45) {
            ToastUtil.show(activity, "没有此优惠劵");
        } else if (response.getStatus() == -46) {
            ToastUtil.show(activity, "激活时间已过期");
        } else if (response.getStatus() == -47) {
            ToastUtil.show(activity, "没到激活时间");
        } else if (response.getStatus() == -48) {
            ToastUtil.show(activity, "优惠券类型错误");
        } else if (response.getStatus() == -52) {
            ToastUtil.show(activity, "优惠券约不足");
        } else if (response.getStatus() == -54) {
            ToastUtil.show(activity, "优惠券激活错误，只能在一个渠道激活一次");
        } else {
            ToastUtil.show(activity, "添加失败");
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        ToastUtil.show(activity, "网络错误2");
    }
}
