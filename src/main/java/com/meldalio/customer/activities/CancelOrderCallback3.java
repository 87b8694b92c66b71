/*
 * Finishes the cancel-order request started by CancelOrderDialogListener2 and reaches the pay
 * activity through that listener. A parsed reply of any status does the same steps: toast success
 * or failure, hide the progress dialog, re-enable the cancel button, notify refresh listeners and
 * close the activity. Invalid data or a failed request only hide the dialog and re-enable the
 * button, so the screen stays open.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.meldalio.customer.app.Application;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

/**
 * 取消订单回调
 */
class CancelOrderCallback3 extends BaseRequestCallback {

    final CancelOrderDialogListener2 outer;

    CancelOrderCallback3(CancelOrderDialogListener2 outer, Context context, String eventName, Dialog loadingDialog) {
        super(context, eventName, loadingDialog);
        this.outer = outer;
    }


    @Override
    protected void handleData(String data) {
        Response response = GsonUtils.parseResponse(data);
        if (response.getStatus() == 0) {
            Toast.makeText(outer.activity.getApplicationContext(), "取消成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(outer.activity.getApplicationContext(), "取消失败", Toast.LENGTH_LONG).show();
        }
        outer.activity.progressDialog.dismiss();
        outer.activity.cancelButton.setClickable(true);
        Application.notifyRefreshListeners();
        // finish runs on both status branches, so a failed cancel also leaves the pay screen.
        outer.activity.finish();
    }

    @Override
    protected void onInvalidData() {
        outer.activity.progressDialog.dismiss();
        outer.activity.cancelButton.setClickable(true);
    }
    @Override
    protected void onRequestFailed() {
        outer.activity.progressDialog.dismiss();
        outer.activity.cancelButton.setClickable(true);
    }

}
