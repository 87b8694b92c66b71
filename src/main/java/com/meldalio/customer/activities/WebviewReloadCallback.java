/*
 * When the request made through NoTitleWebviewActivity.ShareListener returns, logs the reply and
 * reloads the web view of the activity reached through that listener.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;

class WebviewReloadCallback extends BaseRequestCallback {

    final NoTitleWebviewActivity.ShareListener owner;

    WebviewReloadCallback(NoTitleWebviewActivity.ShareListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String result) {
        com.lidroid.xutils.util.LogUtils.d(result);
        owner.activity.webView.reload();
    }
}
