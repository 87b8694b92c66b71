/*
 * Calls jumpToWebOrder on the gift pay screen once the refresh request answers. The response body
 * is not read, so any reply that reaches handleData triggers the jump.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;

class GiftPayRefreshCallback extends BaseRequestCallback {
    /**
     * 所在界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param context      上下文
     */
    GiftPayRefreshCallback(final GiftPayActivity activity,
                           final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        activity.jumpToWebOrder();
    }
}
