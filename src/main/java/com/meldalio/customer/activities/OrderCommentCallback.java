/*
 * Handles the reply to submitting an order comment. Success thanks the user and opens the order
 * details screen, failure shows an error, and every path turns the submit button back on.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

class OrderCommentCallback extends BaseRequestCallback {

    final OrderCommentActivity owner;

    OrderCommentCallback(OrderCommentActivity owner, Context context, String eventName) {
        // The event name and the activity's progress dialog are handed to the base callback.
        super(context, eventName, owner.progressDialog);
        this.owner = owner;
    }

    @Override
    protected void handleData(String result) {
        com.lidroid.xutils.util.LogUtils.d(result);
        // Status 0 is the only success value; any other status goes to the error branch.
        if (GsonUtils.parseResponse(result).getStatus() == 0) {
            Toast.makeText(owner.getApplicationContext(), "感谢您的评价", Toast.LENGTH_LONG).show();
            owner.confirmButton.setClickable(true);

            Intent intent = new Intent(owner,
                    OrderDetailsActivity.class);
            intent.putExtra(ApiConfig.orderIdKey, OrderCommentActivity.orderId);
            // The details screen is opened with type 0 and the static comment order ID.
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
        // A failed request dismisses the progress dialog here and re-enables submit so the user
        // can try again.
        owner.progressDialog.dismiss();
        owner.confirmButton.setClickable(true);
    }
}
