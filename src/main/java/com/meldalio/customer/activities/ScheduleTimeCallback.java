/*
 * Handles the available-times reply on the order schedule screen. The JSON is kept in
 * activity.timeJson. On status 0, and only while the activity is not finishing, parseTimeData gets
 * the isTomorrow flag. The time popup is then built, the window is dimmed to 0.4 and the popup is
 * shown at the bottom of the main layout's parent.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取预约时间回调
 */
class ScheduleTimeCallback extends BaseRequestCallback {

    final OrderScheduleActivity activity;

    ScheduleTimeCallback(OrderScheduleActivity activity, Context context, String eventName, Dialog loadingDialog) {
        super(context, eventName, loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data) {
        LogUtils.d(data);
        try {
            activity.timeJson = new JSONObject(data);
            if (activity.timeJson != null && activity.timeJson.optInt("status") == 0 && !activity.isFinishing()) {
                // optInt gives 0 when isTomorrow is absent.
                int isTomorrow = activity.timeJson.optInt("isTomorrow");
                activity.parseTimeData(isTomorrow);
                activity.showTimePopup();
                // The dim must be undone when the popup closes; OrderScheduleDismissListener does
                // this by resetting alpha to 1.
                activity.setWindowAlpha(0.4f);
                activity.popupWindow.showAtLocation(((View) activity.mainLayout.getParent()),
                        Gravity.BOTTOM, 0, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
