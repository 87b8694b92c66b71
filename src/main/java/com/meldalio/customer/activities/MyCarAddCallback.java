/*
 * Runs after a car is added and routes by the activity's pageType. A value of 4 opens the
 * order-car screen with type 4, 0 reloads the car list, and any other value opens the usual-car
 * screen with that type.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

class MyCarAddCallback extends BaseRequestCallback {
    final MyCarActivity activity;

    MyCarAddCallback(MyCarActivity activity, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String resultString) {
        com.lidroid.xutils.util.LogUtils.d(resultString);
        // The progress dialog is dismissed without checking the response.
        this.activity.progressDialog.dismiss();
        MobclickAgent.onEvent(this.activity, "添加常用车辆请求");
        Intent intent;
        if (this.activity.pageType == 4) {
            intent = new Intent(this.activity, OrderCarActivity.class);
            intent.putExtra("type", 4);
            this.activity.startActivity(intent);
        } else if (this.activity.pageType == 0) {
            this.activity.loadCarList();
        } else {
            intent = new Intent(this.activity, MyUsualCarActivity.class);
            intent.putExtra("type", this.activity.pageType);
            this.activity.startActivity(intent);
            this.activity.playFinishAnimation();
        }
        // Finish runs on every branch, including 0, where loadCarList was just called on this same
        // activity.
        this.activity.finish();
    }
}
