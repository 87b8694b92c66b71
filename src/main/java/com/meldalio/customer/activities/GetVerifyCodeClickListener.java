/*
 * Click handler for the get-code button on the login screen; PhoneTextWatcher attaches it only
 * while the typed phone is valid. Each click records a local click event and sends a GET with the
 * phone as a query parameter. VerifyCodeCallback handles the reply.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;

class GetVerifyCodeClickListener implements View.OnClickListener {
    /**
     * 监听器所在类
     */
    final PhoneTextWatcher parent;

    /**
     * 构造方法
     *
     * @param parent 所在类
     */
    GetVerifyCodeClickListener(final PhoneTextWatcher parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(parent.activity).recordEvent("点击",
                "快速登录页的获取验证码");
        // The phone comes from the activity field that PhoneTextWatcher updates on every text
        // change.
        HttpHelper.get(ApiConfig.sendVcodeUrl
                        + "?phone=" + parent.activity.phone,
                new VerifyCodeCallback(this, parent.activity));
    }
}
