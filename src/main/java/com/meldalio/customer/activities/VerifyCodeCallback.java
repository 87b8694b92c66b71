/*
 * Handles the reply to a verification code request sent by GetVerifyCodeClickListener, reaching
 * the login screen through that listener's PhoneTextWatcher. On status 0 it starts the code timer
 * and turns the get-code button and its card grey. Any other status changes nothing.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

class VerifyCodeCallback extends BaseRequestCallback {
    /**
     * 监听器所在类
     */
    final GetVerifyCodeClickListener parent;

    /**
     * 构造方法
     *
     * @param parent 所在类
     * @param context 上下文
     */
    VerifyCodeCallback(final GetVerifyCodeClickListener parent, final Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void handleData(String responseInfo) {
        if (parent.parent.activity.parseVCodeStatus(responseInfo).getStatus() == 0) {
            com.lidroid.xutils.util.LogUtils.d("状态正常");
            parent.parent.activity.codeTimer
                    .start();
            // Only the color changes here; the button keeps the click listener PhoneTextWatcher
            // last set.
            parent.parent.activity.catchCodeButton
                    .setBackgroundColor(parent.parent.activity
                            .getResources().getColor(
                                    R.color.grey));
            parent.parent.activity.vcodeCard
                    .setCardBackgroundColor(parent.parent.activity
                            .getResources().getColor(
                                    R.color.grey));
        }
    }
}
