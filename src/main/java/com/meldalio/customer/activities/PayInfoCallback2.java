/*
 * Receives the payment details for the pay screen, parses them into the activity's pay field and
 * binds them to the views.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;

class PayInfoCallback2 extends BaseRequestCallback {
    final UltimatePayActivity activity;

    PayInfoCallback2(UltimatePayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String content) {
        LogUtils.d("支付信息返回" + content);

        activity.pay = activity.parsePay(content);
        activity.bindPayInfo();

        // The progress bar hides only after binding, so it stays visible through parsing and
        // binding.
        activity.progressBar.setVisibility(View.GONE);
    }
}
