/*
 * Closes the personal center's photo dialog when its attached view is tapped; photoDialog must be
 * set before this listener fires.
 */
package com.meldalio.customer.activities;

import android.view.View;

/**
 * 消除dialog的监听器
 */
class PersonalCenterDismissListener implements View.OnClickListener {

    final PersonalCenterActivity activity;

    PersonalCenterDismissListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.photoDialog.dismiss();
    }
}
