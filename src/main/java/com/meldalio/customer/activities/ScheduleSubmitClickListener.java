/*
 * Validates and submits a new order from the order schedule screen. The service-contents check
 * runs first; then a loading dialog is shown and the time, address, car, city and, for order type
 * 13, car year are checked in that order. The first failing check shows a toast, dismisses the
 * dialog and returns. A passing order builds the request from activity state and posts it with
 * SubmitOrderCallback, which re-enables orderButton and dismisses the dialog.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.ServicePrice;
import com.meldalio.customer.util.DialogFactory;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

class ScheduleSubmitClickListener implements View.OnClickListener {

    final OrderScheduleActivity activity;

    ScheduleSubmitClickListener(OrderScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(activity).recordEvent("点击", "下单页的确定下单+" + activity.title);
        String detailInfo = activity.orderDetailEdit.getText().toString();
        // This check runs before the loading dialog is created, so its early return has nothing to
        // dismiss.
        if (!activity.hasServiceContents) {
            Toast.makeText(activity, "尚未选择服务", Toast.LENGTH_SHORT).show();
            return;
        }
        final LoadingDialog pd = DialogFactory.createLoadingDialog(activity);
        pd.show();
        String timeStr = activity.timeText.getText()
                .toString();
        // A label that still contains "选择" is treated as no time chosen.
        if (timeStr.contains("选择")) {
            Toast.makeText(activity, "请选择时间", Toast.LENGTH_SHORT)
                    .show();
            if (pd != null) {
                pd.dismiss();
            }
            return;
        }
        // Address, car and city use TextUtils.isEmpty, so null and "" are both rejected.
        if (TextUtils.isEmpty(activity.address)) {
            Toast.makeText(activity, "请选择车辆停放位置", Toast.LENGTH_SHORT)
                    .show();
            if (pd != null) {
                pd.dismiss();
            }
            return;
        }
        if (TextUtils.isEmpty(activity.carInfo)) {
            Toast.makeText(activity, "请选择车辆", Toast.LENGTH_SHORT).show();
            if (pd != null) {
                pd.dismiss();
            }
            return;
        }
        // An empty city blocks the order with its own toast even when address and car are filled
        // in.
        if (TextUtils.isEmpty(activity.city)) {
            Toast.makeText(activity, "位置获取中", Toast.LENGTH_SHORT).show();
            if (pd != null) {
                pd.dismiss();
            }
            return;
        }
        // Only order type 13 requires carYearValue, and only that type later sends it as yearId.
        if (activity.orderType == 13) {
            if (TextUtils.isEmpty(activity.carYearValue)
                    ) {
                Toast.makeText(activity, "未选择车辆年款",
                        Toast.LENGTH_SHORT).show();
                if (pd != null) {
                    pd.dismiss();
                }
                return;
            }
        }
        // selectedServiceIndex must lie within servicePrice's contents list, or get throws; a null
        // element at that index takes the toast branch.
        ServicePrice.ContentsEntity selectedService = activity.servicePrice.getContents().get(activity.selectedServiceIndex);
        if (selectedService == null) {
            Toast.makeText(activity, "选取服务ID错误", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // orderButton stays disabled until SubmitOrderCallback answers, and each of its three
            // handlers makes it clickable again.
            activity.orderButton.setClickable(false);
            com.lidroid.xutils.http.RequestParams orderParams = new com.lidroid.xutils.http.RequestParams();
            orderParams.addBodyParameter(ApiConfig.tokenKey, TokenUtils.getToken(activity));
            orderParams.addBodyParameter("city", activity.city);
            orderParams.addBodyParameter("car", activity.carInfo);
            // An empty remark is still sent as an empty string, so addrRemark is always present in
            // the request.
            if (!TextUtils.isEmpty(activity.orderDetailEdit.getText()
                    .toString())) {
                orderParams.addBodyParameter("addrRemark", activity.orderDetailEdit.getText()
                        .toString());
            } else {
                orderParams.addBodyParameter("addrRemark", "");
            }
            orderParams.addBodyParameter("addr", activity.address);
            // poiInfo and its location must be set by this point, because the address check above
            // tests only the address text.
            orderParams.addBodyParameter("lng", String.valueOf(activity.poiInfo.location.longitude));
            orderParams.addBodyParameter("lat", String.valueOf(activity.poiInfo.location.latitude));
            orderParams.addBodyParameter("geoType", String.valueOf(activity.geoType));
            // A time label containing "当前" forces type 1. appointmentType is overwritten on the activity
            // itself, not just for this request.
            if (timeStr.contains("当前")) {
                activity.appointmentType = 1;
            }
            orderParams.addBodyParameter("type", String.valueOf(activity.appointmentType));
            orderParams.addBodyParameter("serviceID", selectedService.getServiceID());
            // A technician id found in the preferences is attached as personnelID and then reset
            // to the "null" marker, so it applies to this submission only. The literal "null",
            // which is also the default, means no technician was chosen.
            String artificerId = activity.getSharedPreferences(
                    ApiConfig.preferenceNameArtificerKey, Context.MODE_PRIVATE)
                    .getString(ApiConfig.selectArtificerIdKey, "null");
            if (!"null".equals(artificerId)) {
                orderParams.addBodyParameter("personnelID", artificerId);
                activity.getSharedPreferences(
                        ApiConfig.preferenceNameArtificerKey, Context.MODE_PRIVATE)
                        .edit().putString(ApiConfig.selectArtificerIdKey, "null")
                        .commit();
                LogUtils.d("personnelID = " + artificerId);
            }
            // isHome is "1" only when the send-car box is both checked and visible; a checked but
            // hidden box sends "0".
            orderParams
                    .addBodyParameter("isHome",
                            activity.sendCarCheckBox.isChecked()
                                    && activity.sendCarCheckBox.getVisibility() == View.VISIBLE ? "1"
                                    : "0");
            LogUtils.d("isHome="
                    + (activity.sendCarCheckBox.isChecked()
                    && activity.sendCarCheckBox.getVisibility() == View.VISIBLE ? "1"
                    : "0"));
            // If either part of the time is missing, both parts are reset together to 今天 and 当前 on
            // the activity, replacing any half-set value.
            if (activity.dateText == null || activity.selectedTimeLabel == null) {
                activity.dateText = "今天";
                activity.selectedTimeLabel = "当前";
            }
            if (!TextUtils.isEmpty(activity.carTypeId)) {
                orderParams.addBodyParameter("carTypeId", activity.carTypeId);
            }
            orderParams.addBodyParameter("time", activity.dateText + " "
                    + activity.selectedTimeLabel);
            // The personnel code is taken only while jsLayout is visible and the field is
            // non-empty; otherwise an empty code is sent.
            if (activity.jsLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(activity.jsEdit.getText().toString())) {
                LogUtils.d("personnelCode = " + activity.jsEdit.getText().toString());
                orderParams.addBodyParameter("personnelCode",
                        activity.jsEdit.getText().toString());
            } else {
                LogUtils.d("personnelCode = ");
                orderParams.addBodyParameter("personnelCode", "");
            }

            if (activity.orderType == 13) {
                orderParams
                        .addBodyParameter("yearId", activity.carYearValue);
            }
            LogUtils.d("city = " + activity.city);
            LogUtils.d("car = " + activity.carInfo);
            LogUtils.d("addrRemark = " + activity.orderDetailEdit.getText().toString());
            LogUtils.d("addr = " + activity.address);
            LogUtils.d("lng = " + String.valueOf(activity.poiInfo.location.longitude));
            LogUtils.d("lat = " + String.valueOf(activity.poiInfo.location.latitude));
            LogUtils.d("geoType = " + String.valueOf(activity.geoType));
            LogUtils.d("type = " + String.valueOf(activity.appointmentType));
            LogUtils.d("serviceID = " + selectedService.getServiceID());
            LogUtils.d("time = " + activity.dateText + " " + activity.selectedTimeLabel);
            LogUtils.d("carTypeId=" + activity.carTypeId);
            LogUtils.d("url = " + ApiConfig.addOrderUrl);
            LogUtils.d("yearId = " + activity.carYearValue);
            // The same loading dialog is passed both as the base-class dialog and as
            // loadingDialog2, so SubmitOrderCallback can dismiss it in each of its handlers.
            HttpHelper.post(ApiConfig.addOrderUrl, orderParams, new SubmitOrderCallback(this,
                    activity, "下单请求", pd,
                    pd));
        }
    }
}
