/*
 * Opens PayPasswordModifyActivity from the password management screen with type 0 and the user's
 * personalInfo as "data". Unlike PayPasswordSetupListener, which passes type 2 and finishes, this
 * listener keeps the current screen open.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

/**
 * 修改支付密码监听
 */
class PayPasswordModifyListener implements View.OnClickListener {

    final PassWordManagementActivity activity;

    PayPasswordModifyListener(PassWordManagementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PayPasswordModifyActivity.class);
        intent.putExtra(ApiConfig.typeKey, 0);
        intent.putExtra("data", activity.personalInfo);
        activity.startActivity(intent);
    }

}
