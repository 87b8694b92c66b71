/*
 * Handles the order-detail reply on the pay screen. A parsable JSON reply always forwards to
 * OrderDetailsActivityV2 for the current order and closes the pay screen. The "isalert" flag
 * decides whether share data goes along.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback extends BaseRequestCallback {
    final UltimatePayActivity activity;

    OrderDetailCallback(UltimatePayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String content) {
        LogUtils.d("shareText=" + content);

        try {
            JSONObject root = new JSONObject(content);
            // optInt gives 0 when "isalert" is missing, so only an explicit 1 takes the share
            // path.
            int isAlert = root.optInt("isalert");
            if (isAlert == 1) {
                // With isalert = 1, the whole reply is kept on the activity as resultInfo and
                // passed on as "shareData" with type 10; otherwise only the order id is passed and
                // isPaid is false.
                activity.isPaid = true;
                activity.resultInfo = content;
                Intent newIntent = new Intent(activity, OrderDetailsActivityV2.class);
                newIntent.putExtra(ApiConfig.orderIdKey, activity.orderId);
                newIntent.putExtra("shareData", activity.resultInfo);
                newIntent.putExtra(ApiConfig.typeKey, 10);
                activity.startActivity(newIntent);
                activity.finish();
            } else {
                activity.isPaid = false;
                Intent newIntent = new Intent(activity, OrderDetailsActivityV2.class);
                newIntent.putExtra(ApiConfig.orderIdKey, activity.orderId);
                activity.startActivity(newIntent);
                activity.finish();
            }

        } catch (JSONException e) {
            // A reply that is not JSON is only logged, and the pay screen stays open.
            e.printStackTrace();
        }
    }
}
