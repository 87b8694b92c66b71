/*
 * Sends the user from the pay screen to PayPasswordModifyActivity with type 2, then closes the pay
 * screen. Unlike PayPasswordSetupListener, it passes no "data" extra.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

/**
 * 设置支付密码从支付页面弹窗
 */
class PayPasswordSetupFromPayListener implements View.OnClickListener {

    final PayActivity activity;

    PayPasswordSetupFromPayListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PayPasswordModifyActivity.class);
        intent.putExtra(ApiConfig.typeKey, 2);
        activity.startActivity(intent);
        activity.finish();
    }
}
