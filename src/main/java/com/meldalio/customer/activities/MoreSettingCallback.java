/*
 * Handles the settings response for the more page. The activity parses the JSON, and on status 0
 * the agreement, version data, business contact and Android download URL are copied into activity
 * fields for later use, and an analytics event is sent.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.SettingInfo;
import com.meldalio.customer.request.BaseRequestCallback;

class MoreSettingCallback extends BaseRequestCallback {
    final MoreActivity activity;

    MoreSettingCallback(MoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String resultString) {
        com.lidroid.xutils.util.LogUtils.d(resultString);
        SettingInfo settingInfo = this.activity.parseSettings(resultString);
        // A non-zero status leaves every field and the label unchanged. parseSettings must return
        // a non-null object here, because getStatus is called on it without a check.
        if (settingInfo.getStatus() == 0) {
            this.activity.agreement = settingInfo.getAgreement();
            this.activity.versionInfo = settingInfo.getVersionInfo();
            this.activity.businessInfo = settingInfo.getBdInfo();
            this.activity.versionCode = settingInfo.getVersionCode();
            // businessInfo is assigned just above and this label reads it, so keep that order.
            this.activity.mailText.setText("商务合作：" + this.activity.businessInfo);
            this.activity.androidUrl = settingInfo.getAndroidurl();
            com.lidroid.xutils.util.LogUtils.d(this.activity.versionCode + "");
            MobclickAgent.onEvent(this.activity, "更多页面请求");
        }
    }
}
