/*
 * Opens the next screen for the tapped car type, passing the chosen type and the activity's brand
 * as serializable extras "cartype" and "carbrand", then closes the type list.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CarTypeActivity activity;

    CarTypeItemClickListener(CarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Any non-zero type opens ModifyMyCarActivity, and type 0 opens MyCarActivity; both
        // branches put the same extras and finish the same way, so only the target differs.
        if (activity.type != 0) {
            Intent newIntent = new Intent(activity, ModifyMyCarActivity.class);
            Bundle bundle = new Bundle();

            // The position indexes the types list set by CarTypeCallback, so the adapter must show
            // that list in the same order.
            bundle.putSerializable("cartype", activity.types.get(position));
            bundle.putSerializable("carbrand", activity.brand);

            newIntent.putExtras(bundle);
            activity.startActivity(newIntent);
            activity.finish();
        } else {
            Intent newIntent = new Intent(activity, MyCarActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartype", activity.types.get(position));
            bundle.putSerializable("carbrand", activity.brand);

            newIntent.putExtras(bundle);
            activity.startActivity(newIntent);
            activity.finish();
        }
    }
}
