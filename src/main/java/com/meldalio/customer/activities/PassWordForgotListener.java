/*
 * Starts PayPasswordForgotActivity with the management screen's personalInfo as the "data" extra.
 * The current screen is not finished, so Back returns to it.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

/**
 * 忘记支付密码
 */
class PassWordForgotListener implements View.OnClickListener {

    final PassWordManagementActivity activity;

    PassWordForgotListener(PassWordManagementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PayPasswordForgotActivity.class);
        intent.putExtra("data", activity.personalInfo);
        activity.startActivity(intent);
    }

}
