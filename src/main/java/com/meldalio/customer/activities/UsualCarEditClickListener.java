/*
 * Edit button of a car row. It opens ModifyMyCarActivity with the car and the activity's pageType,
 * then closes this screen.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.MyUsualCar;

class UsualCarEditClickListener implements View.OnClickListener {
    final MyUsualCarActivity.MyUsualCarAdapter adapter;
    final MyUsualCar car;

    UsualCarEditClickListener(MyUsualCarActivity.MyUsualCarAdapter adapter, MyUsualCar car)
    {
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        // Reads the id saved in the first-car preferences, which is 0 when none is stored.
        int carId = adapter.activity.getSharedPreferences(ApiConfig.firstCarKey, Context.MODE_PRIVATE)
                .getInt("id", 0);
        Intent intent = new Intent(adapter.context, ModifyMyCarActivity.class);
        // isShowing is set to 1 only when this car is the stored one; otherwise the extra is
        // absent.
        if (car.getId() == carId)
            intent.putExtra("isShowing", 1);
        intent.putExtra("data", car);
        intent.putExtra("type", adapter.activity.pageType);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}
