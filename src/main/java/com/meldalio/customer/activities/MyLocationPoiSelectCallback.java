/*
 * Checks whether a chosen POI can be used. The activity parses the response, and on status 0 a
 * dialog asks the user to confirm the POI by name, with the confirm button wired to
 * MyLocationSaveClickListener. A failed request shows a notice that the area is not yet served.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;

class MyLocationPoiSelectCallback extends BaseRequestCallback {
    final MyLocationSelectActivity activity;
    final Context context;
    final PoiInfo poi;
    final int tag;

    /**
     * Two contexts are kept: baseContext goes to the base callback, while context builds the
     * dialogs. The tag is carried through to the save request.
     */
    MyLocationPoiSelectCallback(MyLocationSelectActivity activity, Context baseContext, String eventName, Dialog progressDialog, Context context, PoiInfo poi, int tag) {
        super(baseContext,eventName,progressDialog);
        this.activity = activity;
        this.context = context;
        this.poi = poi;
        this.tag = tag;
    }

    @Override
    protected void handleData(String resultString) {
        Response status = this.activity.parseLocationStatus(resultString);
        // A null parse, a non-zero status or a finishing activity shows nothing at all.
        if (status != null && status.getStatus() == 0 && !this.activity.isFinishing()) {
            new AlertDialog.Builder(this.context).setTitle("提示").setMessage("是否选择" + this.poi.name + "?").setPositiveButton("确认", new MyLocationSaveClickListener(this)).setNegativeButton("取消", null).create().show();
        }
    }

    @Override
    protected void onRequestFailed() {
        if (!this.activity.isFinishing()) {
            new AlertDialog.Builder(this.context).setTitle("提示").setMessage("当前地区还未开通服务,敬请期待").setNegativeButton("确定", null).create().show();
        }
    }
}
