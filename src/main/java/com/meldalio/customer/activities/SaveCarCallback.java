/*
 * Handles the reply to saving a car. When the parsed MyCar holds at least one car, the screen
 * saves the first one to preferences. Whether or not a car was found, it then opens
 * MyUsualCarActivity with type 0 and finishes the modify screen.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.meldalio.customer.javabean.MyCar;
import com.meldalio.customer.javabean.MyUsualCar;
import com.meldalio.customer.request.BaseRequestCallback;

class SaveCarCallback extends BaseRequestCallback {
    /**
     * 所在界面
     */
    final ModifyMyCarActivity activity;

    /**
     * 构造方法
     *
     * @param context       上下文
     * @param loadingMsg    等待框文字
     * @param loadingDialog 等待框
     */
    SaveCarCallback(final ModifyMyCarActivity activity, final Context context,
                    String loadingMsg, final Dialog loadingDialog) {
        super(context, loadingMsg, loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        MyCar myCar = activity.parseMyCar(responseInfo);
        // The checks cover a null result, a missing list and an empty list. Only the first entry
        // is stored; any others are ignored.
        if (myCar != null && myCar.getContents() != null && myCar.getContents().size() > 0) {
            MyUsualCar car = myCar.getContents().get(0);
            activity.saveCarToPrefs(car);
        }
        Intent intent = new Intent(activity,
                MyUsualCarActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
        activity.finish();
    }
}
