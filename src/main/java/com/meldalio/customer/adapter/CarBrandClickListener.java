/*
 * Opens the car type screen for the tapped brand, passing the brand itself plus its id, name and
 * the adapter's type as extras, then finishes the current screen.
 */
package com.meldalio.customer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldalio.customer.activities.CarTypeActivity;
import com.meldalio.customer.javabean.ContentsEntity;
import com.meldalio.customer.util.ToastUtil;

class CarBrandClickListener implements View.OnClickListener
{
    final CarBrandAdapter adapter;
    final int position;

    CarBrandClickListener( CarBrandAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, CarTypeActivity.class);
        ContentsEntity brand = adapter.items.get(position);
        Bundle bundle = new Bundle();
        // A null entry shows a toast instead of opening the screen. The current screen is finished
        // in both cases, and the cast requires the adapter's context to be an Activity.
        if (brand != null) {
            bundle.putSerializable("carbrand",brand);
            bundle.putInt("id",adapter.items.get(position).getId());
            bundle.putCharSequence("name", adapter.items.get(position).getName());
            bundle.putInt("type",adapter.type);
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        } else {
            ToastUtil.show(adapter.context,"网络问题");
        }
        ((Activity)adapter.context).finish();
    }
}
