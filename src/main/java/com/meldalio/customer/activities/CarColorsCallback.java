/*
 * Loads the car color list for the modify-car screen. The activity parses the response, and on
 * status 0 its contents become the activity's color list and back a new CarColorAdapter on the
 * color grid. Any other status leaves the grid unchanged.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.meldalio.customer.adapter.CarColorAdapter;
import com.meldalio.customer.javabean.CarColors;
import com.meldalio.customer.request.BaseRequestCallback;

class CarColorsCallback extends BaseRequestCallback {
    /**
     * 所在界面
     */
    final ModifyMyCarActivity activity;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param eventName 统计事件名
     */
    CarColorsCallback(final ModifyMyCarActivity activity, final Context context, String eventName) {
        super(context, eventName);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        CarColors carColors = activity.parseCarColors(responseInfo);
        if (carColors.getStatus() == 0) {
            activity.colorList = carColors.getContents();
            // A new adapter is built for each successful reply instead of updating the existing
            // one.
            activity.colorAdapter = new CarColorAdapter(activity.colorList, activity);
            activity.colorGrid.setAdapter(activity.colorAdapter);
        }
    }
}
