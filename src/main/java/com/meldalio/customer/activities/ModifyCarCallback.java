/*
 * Decides where to go after a car is modified, based on the screen's type and showing fields; the
 * response body is not read. For type 0, showing 1 reloads the car list in place, and any other
 * value opens MyUsualCarActivity with type 0. Every other type opens it with type 2, and each
 * branch that opens it also finishes this screen.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;

import com.meldalio.customer.request.BaseRequestCallback;

class ModifyCarCallback extends BaseRequestCallback {
    /**
     * 所在界面
     */
    final ModifyMyCarActivity activity;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    ModifyCarCallback(final ModifyMyCarActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        switch (activity.type) {
            case 0:
                // showing为1时重新请求车辆列表，否则打开车辆列表界面
                if (activity.showing == 1) {
                    activity.requestCarList();
                } else {
                    Intent intent = new Intent(activity, MyUsualCarActivity.class);
                    intent.putExtra("type", 0);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                // Any type other than 0 lands here, so a new type value also opens the list with
                // type 2.
                Intent intent = new Intent(activity, MyUsualCarActivity.class);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
