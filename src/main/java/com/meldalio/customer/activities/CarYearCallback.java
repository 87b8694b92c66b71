/*
 * Handles the car-year reply. The activity's parseYears result is stored as carYear, and a
 * non-empty list with status 0 fills yearList through a YearAdapter. Otherwise the user gets a
 * not-supported dialog whose button closes the screen.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.request.BaseRequestCallback;

class CarYearCallback extends BaseRequestCallback {
    final CarYearsActivity activity;

    CarYearCallback(CarYearsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String content) {
        LogUtils.d(content);
        activity.carYear = activity.parseYears(content);
        // A null parse, a non-zero status, null content or an empty list all lead to the
        // not-supported dialog.
        if (activity.carYear != null && activity.carYear.getStatus() == 0 && activity.carYear.getContent() != null && activity.carYear.getContent().size() > 0) {
            activity.yearAdapter = activity.new YearAdapter(activity.carYear.getContent(), activity);
            activity.yearList.setAdapter(activity.yearAdapter);
        } else {
            // Skipped when the activity is already finishing, so no dialog is shown on a closing
            // screen.
            if (!activity.isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage("很抱歉，暂不支持此车型。您的请求我们已收到，服务开通后会及时与您联系。欢迎选购其他服务。").setPositiveButton("确 定", new NotSupportedDismissListener(this));
                dialog.show();
            }
        }
    }
}
