/*
 * Completes a login. The response is parsed into a LoginStatus, which the login screen saves, and
 * the user is sent to MainActivity before the login screen finishes. No status is checked here, so
 * every reply that reaches handleData is saved and leads to the main screen.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.LoginStatus;
import com.meldalio.customer.request.BaseRequestCallback;

class LoginCallback extends BaseRequestCallback {
    /**
     * 登陆界面
     */
    final LoginActivity activity;

    /**
     * 构造方法
     *
     * @param context       上下文
     * @param loadingDialog 等待框
     */
    LoginCallback(final LoginActivity activity, final Context context, final Dialog loadingDialog) {
        super(context, loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        com.lidroid.xutils.util.LogUtils.d(responseInfo);
        LoginStatus status = activity.parseLoginStatus(responseInfo);
        MobclickAgent.onEvent(activity, "登陆请求");
        activity.saveLoginStatus(status);
        Intent toMain = new Intent(activity, MainActivity.class);
        // The page extra set to 2 is the only data this login path passes to MainActivity.
        toMain.putExtra("page", 2);
        activity.startActivity(toMain);
        activity.finish();
        // finish only schedules the screen's close, so the loading dialog is still open when it is
        // dismissed here.
        activity.loadingDialog.dismiss();
    }
}
