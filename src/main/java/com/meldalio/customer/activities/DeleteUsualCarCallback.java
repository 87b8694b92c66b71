/*
 * Handles the reply to a car-deletion request. On status 0 it confirms and logs an analytics
 * event. It shows sureButton again once the list is below three cars. If the deleted car was the
 * one stored as current, it clears that stored car and notifies the home page.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.activities.event.CarDeletedEvent;
import com.meldalio.customer.javabean.MyUsualCar;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;
import com.meldalio.customer.util.ToastUtil;

class DeleteUsualCarCallback extends BaseRequestCallback{

    final MyUsualCar car;
    final MyUsualCarActivity.MyUsualCarAdapter adapter;

    DeleteUsualCarCallback(MyUsualCarActivity.MyUsualCarAdapter adapter, Context context, MyUsualCar car)
    {
        super(context);
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    protected void handleData(String response) {
        Response responseData = GsonUtils.parseResponse(response);
        // Any other status, or a reply that cannot be parsed, changes nothing here.
        if (responseData != null && responseData.getStatus() == 0) {
            ToastUtil.show(adapter.activity, "删除成功");
            MobclickAgent.onEvent(adapter.activity, "删除我的常用车辆请求");
            // UsualCarDeleteClickListener removes the row before this reply arrives, so cars
            // already holds only the remaining cars. Deleting one of three leaves two, which shows
            // the button that UsualCarListCallback hides at three or more.
            if (adapter.cars != null && adapter.cars.size() < 3) {
                adapter.activity.sureButton.setVisibility(View.VISIBLE);
            }
            // getCarId is the id held in the stored current-car preferences, so only deleting that
            // car clears them.
            if (car.getId() == adapter.getCarId()) {
                LogUtils.d("id相同");
                adapter.clearCarPrefs();
                // the home page clears its car card
                de.greenrobot.event.EventBus.getDefault().post(new CarDeletedEvent());
            }
            if (String.valueOf(car.getId()).equals(adapter.getUserId())) {

                adapter.clearUserPrefs();
            }
        }
    }
}
