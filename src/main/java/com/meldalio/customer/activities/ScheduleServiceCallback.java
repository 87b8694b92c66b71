/*
 * Handles the service-price reply for the order schedule screen and stores the parsed result in
 * activity.servicePrice. An empty or failed result hides the scroll view and shows a toast.
 * Otherwise the screen submits the selected service, fills in the buy-card text, home service and
 * price, and shows the content. The progress bar is hidden in both cases.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.request.BaseRequestCallback;

class ScheduleServiceCallback extends BaseRequestCallback {

    final OrderScheduleActivity activity;

    ScheduleServiceCallback(OrderScheduleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        LogUtils.d(response);
        activity.servicePrice = activity.parseServicePrice(response);
        // A null result, a non-zero status, null contents and an empty list all count as no
        // service at the chosen location.
        if (activity.servicePrice == null || activity.servicePrice.getStatus() != 0 || activity.servicePrice.getContents() == null || activity.servicePrice.getContents().size() <= 0) {
            activity.scrollView.setVisibility(View.GONE);
            Toast.makeText(activity, "所选位置无此服务", Toast.LENGTH_SHORT).show();
        } else {
            activity.submitSelectedService();
            String buyCarText = activity.servicePrice.getBuyCardUrlDesc();
            activity.buyCarText.setText(buyCarText);
            activity.showHomeService();
            activity.showServicePrice();
            activity.detailsIntroText.setOnClickListener(new ServiceDetailClickListener(this));
            // When the reply's isCarTypeId is the literal "isNull", the saved address-car
            // preferences are cleared and carInfo is set to null. The user then has to pick a car
            // again before ScheduleSubmitClickListener accepts an order.
            if ("isNull".equals(activity.servicePrice.getIsCarTypeId())) {
                activity.getSharedPreferences(ApiConfig.usualAddressCarKey, Context.MODE_PRIVATE).edit().clear().apply();
                activity.carInfo = null;
                activity.carText.setText("请选择车辆");
            }
            activity.scrollView.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
