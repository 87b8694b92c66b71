/*
 * Handles the add-order reply posted by ScheduleSubmitClickListener. A handled reply goes to
 * handleOrderResult on the schedule activity. On each path, including invalid data and request
 * failure, orderButton is made clickable again and the loading dialog, if present, is dismissed.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.view.sweet.LoadingDialog;

class SubmitOrderCallback extends BaseRequestCallback {

    final ScheduleSubmitClickListener submitListener;
    /**
     * The same dialog instance the base class receives; it is kept here so dismissDialog can be
     * called directly.
     */
    final  LoadingDialog loadingDialog2;

    SubmitOrderCallback(ScheduleSubmitClickListener submitListener, Context context, String eventName, Dialog dialog, LoadingDialog loadingDialog2) {
        super(context, eventName, dialog);
        this.submitListener = submitListener;
        this.loadingDialog2 = loadingDialog2;
    }

    @Override
    protected void handleData(String responseInfo) {
        LogUtils.d(responseInfo);
        submitListener.activity.handleOrderResult(responseInfo);
        submitListener.activity.orderButton.setClickable(true);
        if (loadingDialog2 != null) {
            loadingDialog2.dismissDialog();
        }
        // The artificerId preference file is cleared only after a handled reply, and after
        // handleOrderResult has run.
        submitListener.activity.clearArtificerIdPrefs();
    }

    @Override
    protected void onInvalidData() {
        submitListener.activity.orderButton.setClickable(true);
        if (loadingDialog2 != null) {
            loadingDialog2.dismissDialog();
        }
    }

    @Override
    protected void onRequestFailed() {
        submitListener.activity.orderButton.setClickable(true);
        if (loadingDialog2 != null) {
            loadingDialog2.dismissDialog();
        }
    }
}
