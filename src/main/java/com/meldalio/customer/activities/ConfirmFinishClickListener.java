/*
 * Sends the order-completed request for the order on the details screen. functionButton is
 * disabled and the progress wheel shown before posting. ConfirmFinishCallback restores both on
 * failure or invalid data, and on success finishes the screen instead.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

/**
 * 确认完成
 */
class ConfirmFinishClickListener implements View.OnClickListener {

    final OrderDetailsActivityV2 activity;

    ConfirmFinishClickListener(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.functionButton.setClickable(false);
        activity.progressWheel.setVisibility(View.VISIBLE);
        com.lidroid.xutils.http.RequestParams confirmFinishParams = new com.lidroid.xutils.http.RequestParams();
        confirmFinishParams.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(activity.getApplicationContext()));
        confirmFinishParams.addBodyParameter("orderID",
                String.valueOf(activity.orderId));
        // The callback is given the application context rather than the activity as its base-class
        // context.
        HttpHelper.post(ApiConfig.orderCompletedUrl, confirmFinishParams, new ConfirmFinishCallback(this, activity.getApplicationContext()));
    }
}
