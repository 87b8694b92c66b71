/*
 * Runs after the user confirms logout. It clears the stored token, closes the alert, posts a
 * LogoutEvent on the default EventBus, then opens the login screen and finishes the more page.
 */
package com.meldalio.customer.activities;

import android.content.Intent;

import com.meldalio.customer.activities.event.LogoutEvent;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

class MoreLogoutConfirmListener implements LoadingDialog.OnSweetClickListener {
    final MoreLogoutClickListener listener;

    MoreLogoutConfirmListener(MoreLogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(LoadingDialog dialog) {
        // The token is cleared first, so the login screen and any LogoutEvent subscriber already
        // find no stored token.
        TokenUtils.clearToken(this.listener.activity);
        dialog.dismissDialog();
        de.greenrobot.event.EventBus.getDefault().post(new LogoutEvent());
        Intent intent = new Intent(this.listener.activity, LoginActivity.class);
        this.listener.activity.startActivity(intent);
        this.listener.activity.finish();
    }
}
