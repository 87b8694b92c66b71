/*
 * Turns the car-brand reply into the brand screen's list. It parses the body through the activity
 * and stores the contents in the static CarBrandActivity.brandList. It counts brands per initial
 * letter, then wires a BrandListAdapter index and a CarBrandAdapter onto the activity's listView.
 * A non-zero status leaves the screen untouched.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.javabean.CarBrand;
import com.meldalio.customer.javabean.ContentsEntity;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.adapter.CarBrandAdapter;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.view.BrandListAdapter;

class CarBrandCallback extends BaseRequestCallback {

    final CarBrandActivity activity;

    CarBrandCallback(CarBrandActivity activity, Context context, Dialog progressDialog) {
        super(context, progressDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        LogUtils.d(response);
        CarBrand brand = activity.parseBrand(response);
        if (brand.getStatus() == 0) {
            CarBrandActivity.brandList = brand.getContents();
            // Allocates one counter per entry in letters. Each brand's code is found in the A–Z
            // string and the counter at that position is incremented; for example, codes "A", "A",
            // "B" give counts 2, 1, 0 at positions 0, 1, 2.
            activity.sectionPositions = new int[activity.letters.length];
            for (ContentsEntity e : CarBrandActivity.brandList) {
                String code = e.getCode();
                int indexOf = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(code);
                activity.sectionPositions[indexOf]++;
            }
            activity.indexAdapter = new BrandListAdapter(activity.letters, activity.sectionPositions);
            // A non-zero type goes to the four-argument adapter constructor; type 0 uses the
            // three-argument one. The adapter is also the list's scroll listener.
            if (activity.type != 0) {
                activity.adapter = new CarBrandAdapter(CarBrandActivity.brandList, activity.indexAdapter, activity, activity.type);
            } else {
                activity.adapter = new CarBrandAdapter(CarBrandActivity.brandList, activity.indexAdapter,
                        activity);
            }
            activity.listView
                    .setAdapter(activity.adapter);
            activity.listView.setOnScrollListener(activity.adapter);
            MobclickAgent.onEvent(activity, "汽车品牌");
        }
    }
}
