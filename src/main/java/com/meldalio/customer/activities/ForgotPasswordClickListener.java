/*
 * Opens PayPasswordForgotActivity from the password management screen and passes the activity's
 * personalInfo under the "data" extra. The current screen is not finished, so it stays underneath.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

/**
 * 忘记支付密码监听
 */
class ForgotPasswordClickListener implements View.OnClickListener {

    final PassWordManagementActivity activity;

    ForgotPasswordClickListener(PassWordManagementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PayPasswordForgotActivity.class);
        intent.putExtra("data", activity.personalInfo);
        activity.startActivity(intent);
    }

}
