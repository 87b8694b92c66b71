/*
 * Handles the reply to the confirm-completion request sent by ConfirmCompleteClickListener. It
 * tells the user, opens the comment screen for the order and closes the details screen.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;

class ConfirmCompleteCallback extends BaseRequestCallback {

    final ConfirmCompleteClickListener owner;

    ConfirmCompleteCallback(ConfirmCompleteClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void handleData(String result) {
        Toast.makeText(owner.owner, "确认完成成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(owner.owner, OrderCommentActivity.class);
        // Uses the static order ID, the same field ConfirmCompleteClickListener posted.
        intent.putExtra(ApiConfig.orderIdKey, OrderDetailsActivity.orderId);
        owner.owner.startActivity(intent);
        owner.owner.finish();
    }
}
