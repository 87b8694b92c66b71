/*
 * Opens PayPasswordModifyActivity with type 2 and personalInfo as "data", then finishes the
 * management screen. Leaving the next screen therefore does not return here.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

/**
 * 设置支付密码
 */
class PayPasswordSetupListener implements View.OnClickListener {

    final PassWordManagementActivity activity;

    PayPasswordSetupListener(PassWordManagementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PayPasswordModifyActivity.class);
        intent.putExtra(ApiConfig.typeKey, 2);
        intent.putExtra("data", activity.personalInfo);
        activity.startActivity(intent);
        activity.finish();
    }

}
