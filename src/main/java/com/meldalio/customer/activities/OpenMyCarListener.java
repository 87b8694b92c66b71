/*
 * Leaves the order-car screen for MyCarActivity with type 4 as an extra. The current screen is
 * finished, so it is dropped from the back stack.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

class OpenMyCarListener implements View.OnClickListener {

    final OrderCarActivity owner;

    OpenMyCarListener(OrderCarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // 跳转到我的爱车
        Intent carIntent = new Intent(owner, MyCarActivity.class);
        carIntent.putExtra("type", 4);
        owner.startActivity(carIntent);
        owner.finish();
    }
}
