/*
 * Click handler that closes the gift pay screen's set-password dialog when one exists; with a null
 * dialog the click does nothing.
 */
package com.meldalio.customer.activities;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    /**
     * 宿主界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity 宿主界面
     */
    DismissDialogClickListener(final GiftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.setPasswordDialog != null) {
            activity.setPasswordDialog.dismiss();
        }
    }
}
