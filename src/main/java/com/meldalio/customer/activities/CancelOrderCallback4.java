/*
 * Reacts to the order-cancel request. Both outcomes re-enable the top-right view and dismiss the
 * loading dialog. Success also shows a toast and finishes the activity. Failure only shows a
 * network-error toast, so the user stays on the screen and can send the cancel again.
 */
package com.meldalio.customer.activities;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

class CancelOrderCallback4 extends RequestCallBack<String> {

    final ConfirmOrderActivity activity;
    final LoadingDialog loadingDialog;

    CancelOrderCallback4(ConfirmOrderActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        LogUtils.d(stringResponseInfo.result);
        // The top-right view is re-enabled here and in onFailure, so it becomes clickable again
        // however the request ends.
        activity.topRightView.setClickable(true);
        loadingDialog.dismissDialog();
        Toast.makeText(activity.getApplicationContext(), "取消成功", Toast.LENGTH_LONG)
                .show();
        activity.finish();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Toast.makeText(activity.getApplicationContext(), "网络错误1", Toast.LENGTH_LONG)
                .show();
        activity.topRightView.setClickable(true);
        loadingDialog.dismissDialog();
    }
}
