/*
 * Routes the reply of the card purchase request: the JSON field "go" picks the next screen, and
 * orderId is forwarded to it. "A" opens order confirmation and "B" opens payment, both with type
 * "100". Any other value, or malformed JSON, leaves the user on the current screen. The activity
 * is reached through PayButtonClickListener and its PrepayPriceCallback.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback2 extends BaseRequestCallback {

    final PayButtonClickListener parent;


    PayOrderCallback2(PayButtonClickListener payButtonClickListener, Context context) {
        super(context);
        parent = payButtonClickListener;
    }

    @Override
    protected void handleData(String info) {
        com.lidroid.xutils.util.LogUtils.d("getpay返回值" + info);
        try {
            JSONObject jsonObject = new JSONObject(info);
            // A missing orderId key gives an empty string rather than null.
            String orderId = jsonObject.optString("orderId");
            String goPay = jsonObject.optString("go");
            if ("A".equals(goPay)) {
                //跳到确认订单的界面,订单号和开卡状态都传递过去
                Intent intent = new Intent(parent.parent.activity, ConfirmOrderActivity.class);
                intent.putExtra(ApiConfig.orderIdKey, orderId);
                intent.putExtra(ApiConfig.typeKey, "100");
                parent.parent.activity.startActivity(intent);
            } else if ("B".equals(goPay)) {
                //跳到支付的页面,把订单号和开卡状态传递过去
                Intent intent = new Intent(parent.parent.activity, UltimatePayActivity.class);
                intent.putExtra(ApiConfig.orderIdKey, orderId);
                intent.putExtra(ApiConfig.typeKey, "100");
                parent.parent.activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
