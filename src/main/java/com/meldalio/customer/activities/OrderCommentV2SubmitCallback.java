/*
 * Handles the reply to a V2 comment submission. Status 0 thanks the user and opens
 * OrderDetailsActivityV2 for the same order, any other status shows an error, and every outcome
 * re-enables the submit button.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

class OrderCommentV2SubmitCallback extends BaseRequestCallback {

    final OrderCommentActivityV2 owner;

    OrderCommentV2SubmitCallback(OrderCommentActivityV2 owner, Context context, String eventName) {
        // Unlike OrderCommentCallback, no progress dialog goes to the base class, so
        // onRequestFailed here only restores the button.
        super(context, eventName);
        this.owner = owner;
    }

    @Override
    protected void handleData(String result) {
        com.lidroid.xutils.util.LogUtils.d(result);
        if (GsonUtils.parseResponse(result).getStatus() == 0) {
            Toast.makeText(owner.getApplicationContext(), "感谢您的评价", Toast.LENGTH_LONG).show();
            owner.confirmButton.setClickable(true);

            Intent intent = new Intent(owner.getApplicationContext(),
                    OrderDetailsActivityV2.class);
            // The order ID comes from the comment activity's orderId field, and type 0 is passed
            // along with it.
            intent.putExtra(ApiConfig.orderIdKey, owner.orderId);
            intent.putExtra(ApiConfig.typeKey, 0);
            owner.startActivity(intent);
            owner.finish();
        }
        else {
            Toast.makeText(owner.getApplicationContext(), "评价失败...", Toast.LENGTH_LONG).show();
            owner.confirmButton.setClickable(true);
        }
    }

    @Override
    protected void onRequestFailed() {
        owner.confirmButton.setClickable(true);
    }
}
