/*
 * Stores share settings on the pay screen from the server reply. An isalert value of 1 enables
 * sharing and keeps the whole raw reply in shareData; any other value disables sharing. Unparsable
 * JSON leaves both fields unchanged.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;

/**
 * 分享文案接口回调
 */
class ShareTextCallback extends BaseRequestCallback {

    final PayActivity activity;

    ShareTextCallback(PayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {

        LogUtils.d("shareText=" + data);

        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("isalert") == 1) {

                activity.shareEnabled = true;
                activity.shareData = data;
            } else {
                // shareData keeps its earlier value here, so only shareEnabled tells whether it
                // applies.
                activity.shareEnabled = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
