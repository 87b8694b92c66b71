/*
 * Loads the user's car list into the order-car screen. The reply is parsed with Gson, stored in
 * the activity's cars field and shown through a new CarAdapter.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.meldalio.customer.javabean.MyCar;
import com.meldalio.customer.request.BaseRequestCallback;

class MyCarListCallback extends BaseRequestCallback {

    final OrderCarActivity owner;

    MyCarListCallback(OrderCarActivity owner, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        this.owner = owner;
    }

    @Override
    protected void handleData(String result) {

        final Gson gson = new Gson();
        MyCar myCar = gson.fromJson(result, MyCar.class);
        owner.cars = myCar.getContents();
        // A null or empty list sets no adapter. Three or more cars hide the confirm button, so two
        // cars leave it visible and three hide it.
        if (owner.cars != null && owner.cars.size() > 0) {
            if (owner.cars.size() >= 3) {
                owner.confirmButton.setVisibility(View.GONE);
            }
            OrderCarActivity.CarAdapter adapter = owner.new CarAdapter();
            owner.carList.setAdapter(adapter);
        }
    }
}
