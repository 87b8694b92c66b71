/*
 * Receives the finished password from a SecretEditText and stores it on GiftPayActivity.
 * VerifyPasswordListener reads it from there when the user confirms.
 */
package com.meldalio.customer.activities;

import com.meldalio.customer.view.SecretEditText;

class PasswordInputListener
    implements SecretEditText.PasswordChangeListener
{

    final GiftPayActivity activity;

    PasswordInputListener(GiftPayActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPasswordComplete(String password)
    {
        activity.payPassword = password;
    }
}
