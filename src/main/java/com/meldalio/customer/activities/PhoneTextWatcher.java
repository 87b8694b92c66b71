/*
 * Watches the phone field on the login screen and copies the text into the activity's phone field
 * on every change. When isValidPhone accepts it, the get-code button and its card turn orange and
 * the button gets a new GetVerifyCodeClickListener. Otherwise both turn grey and the listener is
 * removed, so a code can be requested only for a number the check accepts.
 */
package com.meldalio.customer.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldalio.customer.R;

class PhoneTextWatcher implements TextWatcher {
    /**
     * 所在界面
     */
    final LoginActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    PhoneTextWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.phone = s.toString();
        if (activity.isValidPhone(activity.phone)) {
            activity.catchCodeButton
                    .setBackgroundResource(R.drawable.selector_orange_button);
            activity.vcodeCard.setCardBackgroundColor(activity
                    .getResources().getColor(R.color.topbar_orange));
            activity.catchCodeButton.setOnClickListener(new GetVerifyCodeClickListener(this));
        } else {
            activity.catchCodeButton.setBackgroundColor(activity
                    .getResources().getColor(R.color.grey));
            // Removing the listener is what actually blocks requests for an invalid number; the
            // grey color only shows that state.
            activity.catchCodeButton.setOnClickListener(null);
            activity.vcodeCard
                    .setCardBackgroundColor(activity
                            .getResources().getColor(
                                    R.color.grey));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
