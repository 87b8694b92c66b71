/*
 * Handles the car-type list reply. The reply is parsed through the activity's parseTypes. On
 * status 0, the contents become the activity's types and are shown through a new CarTypeAdapter on
 * typeList, followed by a Umeng analytics event.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.adapter.CarTypeAdapter;
import com.meldalio.customer.javabean.CarTypes;
import com.meldalio.customer.request.BaseRequestCallback;

class CarTypeCallback extends BaseRequestCallback {
    final CarTypeActivity activity;

    CarTypeCallback(CarTypeActivity activity, Context context, Dialog dialog) {
        super(context, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String s) {
        CarTypes carTypes = activity.parseTypes(s);
        // A null parse or any other status leaves the list as it was and sends no event.
        if (carTypes != null && carTypes.getStatus() == 0) {
            activity.types = carTypes.getContents();
            LogUtils.d(s);
            activity.typeAdapter = new CarTypeAdapter(activity.types, activity);
            activity.typeList.setAdapter(activity.typeAdapter);
            //若json 返回 status = 0，执行友盟统计
            MobclickAgent.onEvent(activity, "汽车型号请求");
        }
    }
}
