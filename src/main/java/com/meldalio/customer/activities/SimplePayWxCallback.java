/*
 * Starts a WeChat payment from the server's pay parameters. The reply JSON is copied field by
 * field into a new WxPayInfo stored on the activity, then into a PayReq sent through
 * activity.wxApi. The outcome arrives later through WXPayEntryActivity, not here. Malformed JSON
 * is only logged and leaves payInfo as an empty WxPayInfo.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.meldalio.customer.javabean.WxPayInfo;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SimplePayWxCallback extends BaseRequestCallback {

    final SimplePayActivity activity;

    SimplePayWxCallback(SimplePayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String info) {
        activity.payInfo = new WxPayInfo();
        try {
            JSONObject jsonObject = new JSONObject(info);
            // optString turns missing keys into empty strings, so an incomplete reply still
            // produces a request.
            activity.payInfo.setAppid(jsonObject.optString("appid"));
            activity.payInfo.setNoncestr(jsonObject.optString("noncestr"));
            activity.payInfo.setPackageInfo(jsonObject.optString("package"));
            activity.payInfo.setPartnerid(jsonObject.optString("partnerid"));
            activity.payInfo.setPrepayid(jsonObject.optString("prepayid"));
            activity.payInfo.setSign(jsonObject.optString("sign"));
            activity.payInfo.setTimestamp(jsonObject.optString("timestamp"));
            if (activity.payInfo != null) {
                //发起微信支付请求,需要WXPayEntryActivity获取结果
                PayReq request = new PayReq();
                request.appId = activity.payInfo.getAppid();
                request.partnerId = activity.payInfo.getPartnerid();
                request.prepayId = activity.payInfo.getPrepayid();
                request.nonceStr = activity.payInfo.getNoncestr();
                request.timeStamp = activity.payInfo.getTimestamp();
                request.packageValue = activity.payInfo.getPackageInfo();
                request.sign = activity.payInfo.getSign();
                // wxApi must already be created and registered on the activity before this reply
                // arrives.
                activity.wxApi.sendReq(request);
            } else {
                Toast.makeText(activity.context, "微信支付信息错误", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
