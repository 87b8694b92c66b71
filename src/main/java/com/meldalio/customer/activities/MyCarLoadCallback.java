/*
 * Caches the user's first saved car. The response is parsed, and when its contents list is
 * non-empty, element 0 is stored through saveCarToPrefs.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.meldalio.customer.javabean.MyCar;
import com.meldalio.customer.request.BaseRequestCallback;

class MyCarLoadCallback extends BaseRequestCallback {
    final MyCarActivity activity;

    MyCarLoadCallback(MyCarActivity activity, Context context, String eventName, Dialog progressDialog) {
        super(context, eventName, progressDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String resultString) {
        MyCar usualCar = this.activity.parseCar(resultString);
        // A null result, null contents or an empty list stores nothing and leaves any car cached
        // earlier alone.
        if (usualCar != null && usualCar.getContents() != null && usualCar.getContents().size()> 0) {
            this.activity.saveCarToPrefs(usualCar.getContents().get(0));
        }
    }
}
