/*
 * Starts scheduling an order for the car chosen in the car list. The car's details go to
 * OrderScheduleActivity as extras, and the list screen is finished.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.MyUsualCar;

class ScheduleCarClickListener implements View.OnClickListener {

    final OrderCarActivity.CarAdapter owner;
    final MyUsualCar car;

    ScheduleCarClickListener(OrderCarActivity.CarAdapter owner, MyUsualCar car) {

        this.owner = owner;
        this.car = car;
    }

    @Override
    public void onClick(View v) {

        // 意向下单
        Intent order = new Intent(owner.activity, OrderScheduleActivity.class);

        order.putExtra("color", car.getCarColor());
        order.putExtra("carType", car.getCarType());
        order.putExtra("brand", car.getBrand());
        order.putExtra("num", car.getNumber());
        // Concatenating with an empty string makes the type ID a String extra whatever its type,
        // so 12 arrives as "12".
        order.putExtra("id", (car.getTypeID() + ""));
        // Type 2 is passed under ApiConfig.typeKey along with the car fields.
        order.putExtra(ApiConfig.typeKey, 2);

        owner.activity.startActivity(order);
        owner.activity.finish();
    }
}
