/*
 * Handles the reply to registering the push device token. Only a JSON body with status 0 saves the
 * token under deviceToken in the given preferences. A failed request, a non-zero status or a body
 * that is not JSON leaves the stored value unchanged, and failures are silent.
 */
package com.meldalio.customer.activities;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class PushTokenCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    /**
     * 所在界面
     */
    final MainActivity activity;

    /**
     * 存储偏好
     */
    final SharedPreferences preferences;

    /**
     * 推送唯一设备码
     */
    final String deviceToken;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     * @param preferences 存储偏好
     * @param deviceToken 推送唯一设备码
     */
    PushTokenCallback(final MainActivity activity, final SharedPreferences preferences,
                      final String deviceToken) {
        this.activity = activity;
        this.preferences = preferences;
        this.deviceToken = deviceToken;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> res) {
        try {
            JSONObject json = new JSONObject(res.result);
            int status = json.optInt("status");
            if (status == 0) {
                // apply writes in the background, so the value may not be on disk yet when
                // onSuccess returns, though reads through the same preferences already see it.
                preferences.edit().putString("deviceToken", deviceToken).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException exception, String msg) {

    }
}
