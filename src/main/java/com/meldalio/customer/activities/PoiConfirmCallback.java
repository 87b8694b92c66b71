/*
 * Checks that a searched place lies in a served area before it can be picked. A status-0 reply
 * opens a confirmation dialog naming the place, whose confirm button is PoiConfirmClickListener. A
 * failed request says the area is not served yet. Both dialogs are skipped while the activity is
 * finishing.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;

class PoiConfirmCallback extends BaseRequestCallback {
    final MyLocationSelectActivity activity;
    final Context context;
    final PoiInfo poi;

    /**
     * As in AddressConfirmCallback, baseContext feeds the base callback and context builds the
     * dialogs.
     */
    PoiConfirmCallback(MyLocationSelectActivity activity, Context baseContext, String eventName, Dialog dialog, Context context, PoiInfo poi)
    {
        super(baseContext, eventName, dialog);
        this.activity = activity;
        this.context = context;
        this.poi = poi;
    }

    @Override
    protected void handleData(String response) {
        Response status = activity.parseLocationStatus(response);
        if (status != null && status.getStatus() == 0 && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("提示");
            // The message is built from poi.name, so a place named "A" gives "是否选择A?".
            builder = builder.setMessage("是否选择" + poi.name + "?").setPositiveButton("确认", new PoiConfirmClickListener(this));


            // Cancel has no listener, so it only closes the dialog and the picker stays open.
            builder.setNegativeButton("取消", null).create().show();
        }
    }

    @Override
    protected void onRequestFailed() {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage(
                    "当前地区还未开通服务,敬请期待").setNegativeButton("确定", null).create().show();


        }
    }
}
