/*
 * Delete button of a car row. It sends the delete request, then removes the row from the local
 * list at once without waiting for the reply.
 */
package com.meldalio.customer.activities;

import android.view.View;

class UsualCarDeleteClickListener implements View.OnClickListener {
    final MyUsualCarActivity.MyUsualCarAdapter adapter;
    final int position;

    UsualCarDeleteClickListener(MyUsualCarActivity.MyUsualCarAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Deleting the first row passes null as the second car, and any other row passes the first
        // car.
        if (position == 0) {
            adapter.deleteCar(adapter.cars.get(position), null);
        } else {
            adapter.deleteCar(adapter.cars.get(position), adapter.cars.get(0));
        }
        // The row is removed only while position is inside the adapter's count.
        if (position < adapter.getCount()) {
            adapter.cars.remove(position);
        }
        adapter.notifyDataSetChanged();
    }
}
