/*
 * Shows whether the current area is served. A status-0 reply hides the not-available notice and
 * shows the place list, and a failed request does the reverse.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meldalio.customer.javabean.Response;
import com.meldalio.customer.request.BaseRequestCallback;

class LocationStatusCallback extends BaseRequestCallback {
    final MyLocationSelectActivity activity;

    LocationStatusCallback(MyLocationSelectActivity activity, Context context, String eventName, Dialog dialog)
    {
        super(context, eventName, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        Response status = activity.parseLocationStatus(response);
        // Any other status, or a null parse, leaves both views as they were.
        if (status != null && status.getStatus() == 0) {
            activity.notAvailableText.setVisibility(View.GONE);
            activity.poiListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRequestFailed() {
        // Unlike the confirm callbacks, this shows no dialog; the notice takes the list's place on
        // the screen.
        activity.notAvailableText.setVisibility(View.VISIBLE);
        activity.poiListView.setVisibility(View.GONE);
    }
}
