/*
 * Receives the reply to the cancel-order post and reaches the order details activity through the
 * listener that sent it. Status parsing is delegated to GsonUtils.parseResponse, and each outcome
 * ends with rightButton clickable again.
 */
package com.meldalio.customer.activities;

import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.util.GsonUtils;

class CancelOrderCallback2 extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final CancelOrderClickListener2 cancelListener;

    CancelOrderCallback2(CancelOrderClickListener2 cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Status 0 is a successful cancel: a toast is shown and the screen finishes. Any other answer
     * shows that the cancel failed and leaves the screen open.
     */
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        cancelListener.activity.rightButton.setClickable(true);
        Response response = GsonUtils.parseResponse(responseInfo.result);
        // A null parse result counts as a failure, the same as a non-zero status, so the screen
        // stays open.
        if (response == null || response.getStatus() != 0) {
            Toast.makeText(cancelListener.activity.getApplicationContext(), "取消失败", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(cancelListener.activity.getApplicationContext(), "取消成功", Toast.LENGTH_LONG).show();
        cancelListener.activity.finish();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        Toast.makeText(cancelListener.activity.getApplicationContext(), "网络错误4",
                Toast.LENGTH_LONG).show();
        cancelListener.activity.rightButton.setClickable(true);
    }
}
