/*
 * Checks that a saved usual address lies in a served area before the user can pick it. A status-0
 * reply opens a confirmation dialog whose confirm button is AddressConfirmClickListener. A failed
 * request tells the user the area is not served yet.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.javabean.MyUsualAddress;
import com.meldalio.customer.request.BaseRequestCallback;

class AddressConfirmCallback extends BaseRequestCallback {
    final MyLocationSelectActivity activity;
    final Context context;
    final MyUsualAddress address;

    /**
     * baseContext goes to the base request callback, and context is the one the dialogs are built
     * on.
     */
    AddressConfirmCallback(MyLocationSelectActivity activity, Context baseContext, String eventName, Dialog dialog, Context context, MyUsualAddress address) {
        super(baseContext, eventName, dialog);
        this.activity = activity;
        this.context = context;
        this.address = address;
    }

    @Override
    protected void handleData(String response) {
        Response status = activity.parseLocationStatus(response);
        // Any other status, a null parse, a null context or a finishing activity shows no dialog.
        if (status != null && status.getStatus() == 0 && context != null && !activity.isFinishing()) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("是否选择" + address.getName() + "?").setPositiveButton("确认", new AddressConfirmClickListener(this)).setNegativeButton("取消", null).create().show();

        }
    }

    @Override
    protected void onRequestFailed() {
        // Skipping the dialog while the activity is finishing avoids attaching a window to a
        // screen that is going away.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("当前地区还未开通服务,敬请期待").setNegativeButton("确定", null).create().show();
        }
    }
}
