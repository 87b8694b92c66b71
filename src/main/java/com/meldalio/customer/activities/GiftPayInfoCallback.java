package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.javabean.GiftPayInfo;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.ToastUtil;

/**
 * Fills the pay screen with the gift order when the parsed result is non-null with status 0.
 * Otherwise it only shows a toast. The screen's loading dialog closes on every answer.
 */
class GiftPayInfoCallback extends BaseRequestCallback {
    /**
     * 所在界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity     所在界面
     * @param context      上下文
     */
    GiftPayInfoCallback(final GiftPayActivity activity,
                        final Context context) {
        super(context, activity.loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        GiftPayInfo data = activity.parseGiftPayInfo(responseInfo);
        if (data != null && data.getStatus() == 0) {
            activity.giftOrder = data.getOrder();
            activity.showOrder(activity.giftOrder);
            // A positive user balance sets up the prepay switch normally. With zero or a negative
            // balance, tapping the switch only shows a toast.
            if (activity.giftOrder.getUserMoney() > 0) {
                activity.setupPrepaySwitch();
            } else {
                // 余额不足时显示
                activity.prepaySwitch.setOnClickListener(new InsufficientBalanceClickListener(this));
            }
        } else {
            ToastUtil.show(activity, "数据获取错误");
        }
    }
}
