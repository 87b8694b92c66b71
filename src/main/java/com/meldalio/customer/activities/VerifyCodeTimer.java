/*
 * TextWatcher on the code field where only onTextChanged acts. Each edit stores the trimmed text
 * in activity.code and restyles the login button from it.
 */
package com.meldalio.customer.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldalio.customer.R;
import com.meldalio.customer.util.RegexUtils;

/**
 * Tracks the verification code as it is typed or filled in from the SMS. The login button turns
 * orange and gets a click listener only while the code has four digits.
 */
class VerifyCodeTimer implements TextWatcher {
    /**
     * 所在界面
     */
    final LoginActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    VerifyCodeTimer(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of trim, "1234 " with a trailing space still counts as four digits.
        activity.code = s.toString().trim();
        // The pattern is anchored at both ends, so "12345" and "12a4" both fail.
        if (RegexUtils.matches2("^[0-9]{4}$", activity.code)) {
            activity.loginButton.setBackgroundResource(R.drawable.selector_orange_button);
            // A new listener replaces the previous one on every qualifying edit, so only one is
            // ever attached.
            activity.loginButton.setOnClickListener(new RetryLoginClickListener(this));
        } else {
            activity.loginButton.setBackgroundColor(activity.getResources().getColor(R.color.grey));
            // Greying alone would leave clicks live; clearing the listener leaves the button with
            // no click action while the code is incomplete.
            activity.loginButton.setOnClickListener(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
