/*
 * Jumps the car brand list to the section of a letter tapped on the side bar. The letter is mapped
 * to its alphabet index, and the index adapter gives the first row of that section.
 */
package com.meldalio.customer.activities;

import android.util.Log;

import com.meldalio.customer.util.ToastUtil;
import com.meldalio.customer.view.BladeView;

class CarBrandSideBarListener implements BladeView.OnItemClickListener {

    final CarBrandActivity activity;

    CarBrandSideBarListener(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String s) {
        if (s == null || CarBrandActivity.brandList == null) {
            return;
        }
        if (activity.indexAdapter == null) {
            return;
        }
        // For example, "A" gives 0 and "C" gives 2. Anything not found in the alphabet string
        // gives -1, which is still passed to the adapter.
        int section = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s);
        int position = activity.indexAdapter.getPositionForSection(section);
        Log.i(CarBrandActivity.brandKey, "s:" + s + ",section:" + section + ",position:" + position);
        // A position of -1 shows a toast instead of scrolling.
        if (position != -1) {

            activity.listView.setSelection(position);
        } else {

            ToastUtil.show(activity, "网络问题");
        }
    }
}
