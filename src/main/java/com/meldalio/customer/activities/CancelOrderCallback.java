/*
 * Handles the reply to the cancel-order request sent by CancelOrderDialogListener, reaching the
 * gift pay screen through that listener's activity field. Status 0 shows a success toast, notifies
 * the Application refresh listeners and finishes the screen. Any other status shows a failure
 * toast. The success path, onRequestFailed and onInvalidData each dismiss the loading dialog and
 * make the cancel button clickable again.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

class CancelOrderCallback extends BaseRequestCallback {
    /**
     * 监听器
     */
    final CancelOrderDialogListener listener;

    /**
     * 构造方法
     *
     * @param context       上下文
     * @param loadingDialog 等待框
     */
    CancelOrderCallback(final CancelOrderDialogListener listener, final Context context,
                        final Dialog loadingDialog) {
        super(context, loadingDialog);
        this.listener = listener;
    }

    @Override
    protected void handleData(String responseInfo) {
        Response response = GsonUtils.parseResponse(responseInfo);
        if (response.getStatus() == 0) {
            MobclickAgent.onEvent(listener.activity, "取消订单请求");
            Toast.makeText(listener.activity.getApplicationContext(), "取消成功",
                    Toast.LENGTH_LONG).show();
            // Listeners registered with Application are told about the change before this screen
            // finishes.
            Application.notifyRefreshListeners();
            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity.getApplicationContext(), "取消失败",
                    Toast.LENGTH_LONG).show();
        }
        listener.activity.loadingDialog.dismiss();
        // The button is also re-enabled in both failure hooks below, so a failed or unreadable
        // request does not leave it disabled.
        listener.activity.cancelButton.setClickable(true);
    }

    @Override
    protected void onRequestFailed() {
        listener.activity.loadingDialog.dismiss();
        listener.activity.cancelButton.setClickable(true);
    }

    @Override
    protected void onInvalidData() {
        listener.activity.loadingDialog.dismiss();
        listener.activity.cancelButton.setClickable(true);
    }
}
