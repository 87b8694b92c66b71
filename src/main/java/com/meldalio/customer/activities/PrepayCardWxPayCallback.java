/*
 * Prepares a WeChat payment after the server returns the pay parameters. parseWxPayInfo fills
 * activity.payInfo, and when that is set, a WeChat API object is created and registered with its
 * appid. A PrepayCardPayCallback is handed to WXPayEntryActivity so the pay result comes back to
 * this activity; no payment request is sent here.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.wxapi.WXPayEntryActivity;

class PrepayCardWxPayCallback extends BaseRequestCallback {

    final PrepayCardPayActivity activity;

    PrepayCardWxPayCallback(PrepayCardPayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String info) {
        com.lidroid.xutils.util.LogUtils.d(info);
        activity.parseWxPayInfo(info);
        if (activity.payInfo != null) {
            //通过AppId创建IWXAPI对象
            activity.wxApi = WXAPIFactory.createWXAPI(activity, activity.payInfo.getAppid());

            //注册到微信
            activity.wxApi.registerApp(activity.payInfo.getAppid());
            WXPayEntryActivity.setPayCallback(activity.new PrepayCardPayCallback());
        }
    }

}
