/*
 * Click handler that calls the login screen's login method again, reaching the screen through the
 * VerifyCodeTimer it holds.
 */
package com.meldalio.customer.activities;

import android.view.View;

class RetryLoginClickListener implements View.OnClickListener {
    /**
     * 监听器所在类
     */
    final VerifyCodeTimer parent;

    /**
     * 构造方法
     *
     * @param parent 所在类
     */
    RetryLoginClickListener(final VerifyCodeTimer parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.login();
    }
}
