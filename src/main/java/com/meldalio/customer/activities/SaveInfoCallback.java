/*
 * Reports the result of saving the profile with a toast. Any successful reply shows a saved
 * message without reading its body. A failure runs the base failure handling first, then shows a
 * message asking the user to check the network.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.ToastUtil;

class SaveInfoCallback extends BaseRequestCallback {

    final PersonalCenterActivity activity;

    SaveInfoCallback(PersonalCenterActivity activity, Context context, String event, Dialog dialog) {
        super(context, event, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        ToastUtil.show(activity, "保存成功");
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        ToastUtil.show(activity, "保存失败,请检查网络或稍后再试");
    }
}
