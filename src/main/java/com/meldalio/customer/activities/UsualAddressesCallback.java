/*
 * Fills the usual-address section of the picker from the server's reply. It parses the JSON with
 * Gson into the activity and builds one list: home first, then company, then the other saved
 * addresses. It shows the section with a new adapter when that list has entries and hides it
 * otherwise.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.javabean.MyUsualAddress;
import com.meldalio.customer.javabean.MyUsualAddresses;
import com.meldalio.customer.request.BaseRequestCallback;

import java.util.ArrayList;
import java.util.List;

class UsualAddressesCallback extends BaseRequestCallback {
    final MyLocationSelectActivity activity;

    UsualAddressesCallback(MyLocationSelectActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        LogUtils.d(response);
        // The parsed object replaces the activity's earlier one even when its status is not 0.
        activity.usualAddresses = new Gson().fromJson(response, MyUsualAddresses.class);
        // A null parse or a non-zero status leaves the section as it was.
        if (activity.usualAddresses != null && activity.usualAddresses.getStatus() == 0) {
            // A new list is made for each reply, so entries from an earlier reply never carry
            // over.
            activity.usualAddressList = new ArrayList<>();
            // Home and company come from the tag object, and each is added only when present. For
            // example, home set, company null and two contents give a list of three with home
            // first.
            MyUsualAddresses.TagEntity tags = activity.usualAddresses.getTag();
            if (tags != null) {
                MyUsualAddress home = tags.getHome();
                if (home != null) {
                    activity.usualAddressList.add(home);
                }
                MyUsualAddress company = tags.getCompany();
                if (company != null) {
                    activity.usualAddressList.add(company);
                }
            }
            List<MyUsualAddress> addresses = activity.usualAddresses.getContents();
            if (addresses != null) {
                activity.usualAddressList.addAll(addresses);
            }
            // A non-empty list shows the header text and the list, then sizes the list view to fit
            // its rows.
            if (activity.usualAddressList.size() > 0) {
                activity.addUsualAddressText.setVisibility(View.VISIBLE);
                activity.usualAddressListView.setVisibility(View.VISIBLE);
                MyLocationSelectActivity.UsualAddressAdapter adapter = activity.new UsualAddressAdapter(activity, activity.usualAddressList);
                activity.usualAddressListView.setAdapter(adapter);
                // Runs after setAdapter, on the adapter just attached, with the value 55.
                activity.setListViewHeight(activity.usualAddressListView, 55);
                return;
            }
            // An empty list hides both the header text and the list.
            activity.addUsualAddressText.setVisibility(View.GONE);
            activity.usualAddressListView.setVisibility(View.GONE);
        }
    }
}
