package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meldalio.customer.app.ApiConfig;

/**
 * What a tap does depends on pageType. 0 makes the tapped car the current one and returns to
 * MainActivity. 1 forwards the car's details to OrderScheduleActivity. Other values ignore taps.
 */
class UsualCarItemClickListener implements AdapterView.OnItemClickListener {
    final MyUsualCarActivity activity;
    UsualCarItemClickListener(MyUsualCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent;

        switch (activity.pageType) {
            case 0:
                // The car is saved to preferences before MainActivity starts, so the next screen
                // can read it.
                activity.saveCarToPrefs(activity.usualCars.get(position));
                intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // This runs after finish() so the transition applies to this exit. Case 1 applies
                // no transition.
                activity.applyExitTransition();
                break;
            case 1:
                String url = activity.usualCars.get(position).getImg();
                String color = activity.usualCars.get(position).getCarColor();
                String carType = activity.usualCars.get(position)
                        .getCarType();
                String brand = activity.usualCars.get(position)
                        .getBrand();
                String carNum = activity.usualCars.get(position)
                        .getNumber();
                String typeId = String.valueOf(activity.usualCars
                        .get(position).getTypeID());
                intent = new Intent(activity,
                        OrderScheduleActivity.class);
                intent.putExtra(ApiConfig.typeKey, 2);
                intent.putExtra("img", url);
                intent.putExtra("color", color);
                intent.putExtra("carType", carType);
                intent.putExtra("brand", brand);
                intent.putExtra("num", carNum);
                // The car's type id, as the price request's carTypeId, sent as a String: the
                // receiver reads it with getStringExtra, not getIntExtra.
                intent.putExtra("id", typeId);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }

    }


}
