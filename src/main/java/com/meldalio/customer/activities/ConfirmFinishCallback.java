/*
 * Handles the reply to the order-completed post sent by ConfirmFinishClickListener. A handled
 * reply shows a toast, opens OrderCommentActivityV2 with the same order id and finishes the
 * details screen. On request failure or invalid data, it runs the base handling and then undoes
 * the listener's disabled functionButton and visible progressWheel.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;

class ConfirmFinishCallback extends BaseRequestCallback {

    final ConfirmFinishClickListener confirmListener;

    ConfirmFinishCallback(ConfirmFinishClickListener confirmListener, Context context) {
        super(context);
        this.confirmListener = confirmListener;
    }

    /**
     * The body is not inspected here: reaching handleData is taken as success.
     */
    @Override
    protected void handleData(String responseInfo) {
        Toast.makeText(confirmListener.activity.getApplicationContext(),
                "确认完成成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(confirmListener.activity, OrderCommentActivityV2.class);
        intent.putExtra(ApiConfig.orderIdKey,
                confirmListener.activity.orderId);
        confirmListener.activity.startActivity(intent);
        confirmListener.activity.finish();
    }

    @Override
    protected void onRequestFailed() {
        super.onRequestFailed();
        confirmListener.activity.functionButton.setClickable(true);
        confirmListener.activity.progressWheel.setVisibility(View.GONE);
    }

    @Override
    protected void onInvalidData() {
        super.onInvalidData();
        confirmListener.activity.functionButton.setClickable(true);
        confirmListener.activity.progressWheel.setVisibility(View.GONE);
    }
}
