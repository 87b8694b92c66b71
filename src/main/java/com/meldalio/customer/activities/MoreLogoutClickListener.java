/*
 * Starts logout from the more page. The click is logged to the local stats database, then a
 * confirmation alert is shown whose confirm button runs MoreLogoutConfirmListener.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.StatsDbManager;

class MoreLogoutClickListener implements View.OnClickListener {
    final MoreActivityV2 activity;

    MoreLogoutClickListener(MoreActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(this.activity).recordEvent("点击", "退出登录");
        // Nothing is cleared here; the token is dropped only after the user confirms.
        DialogFactory.showAlertDialog(this.activity, "确定要退出么?").setConfirmClickListener(new MoreLogoutConfirmListener(this));
    }
}
