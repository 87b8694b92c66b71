/*
 * Handles the pre-pay reply from PayClickListener2; the parsed result is kept on the activity as
 * payInfo and decides the payment channel.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;

class PayOrderCallback3 extends BaseRequestCallback {
    final PayClickListener2 clickHandler;

    PayOrderCallback3(PayClickListener2 clickHandler, Context context) {
        super(context);
        this.clickHandler = clickHandler;
    }

    @Override
    protected void handleData(String content) {
        LogUtils.d(content);
        clickHandler.activity.payInfo = clickHandler.activity.parseNewPayInfo(content);

        // A non-empty order id means an Alipay order; the name, description and amount go to
        // payWithAlipay, and Float.valueOf throws NumberFormatException if the amount is not
        // numeric.
        if (clickHandler.activity.payInfo != null && !TextUtils.isEmpty(clickHandler.activity.payInfo.getOrderId())) {

            clickHandler.activity.payWithAlipay(clickHandler.activity.payInfo.getProductName(), clickHandler.activity.payInfo.getProductDescription(), Float.valueOf(clickHandler.activity.payInfo.getAmount()));

        } else if (clickHandler.activity.payInfo != null && clickHandler.activity.payInfo.getContent() != null && !TextUtils.isEmpty(clickHandler.activity.payInfo.getContent().getNoncestr())) {
            // Reached when there is no order id but the content carries a nonce string, the WeChat
            // Pay case; a reply with neither starts no payment.
            clickHandler.activity.sendWxPay();
        }
    }
}
