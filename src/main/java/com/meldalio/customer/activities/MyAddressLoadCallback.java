/*
 * Applies the saved-address response to the address screen. After the loading dialog is dismissed,
 * the JSON is parsed into usualAddresses. On status 0, the home tag and the company tag each
 * either fill their name and address labels and set their has-flag, or switch their row to the
 * empty state. The contents are then published to a static list and shown through a new
 * AddressAdapter, whose rows are handled by MyAddressItemClickListener.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meldalio.customer.javabean.MyUsualAddresses;
import com.meldalio.customer.request.BaseRequestCallback;

class MyAddressLoadCallback extends BaseRequestCallback {
    final MyAddressActivity activity;

    MyAddressLoadCallback(MyAddressActivity activity, Context context, String eventName, Dialog progressDialog) {
        super(context,eventName,progressDialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String resultString) {
        com.lidroid.xutils.util.LogUtils.d(resultString);
        // Guarded because the dialog may not exist. It is dismissed before parsing, so it closes
        // even when the status is non-zero.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.usualAddresses = this.activity.parseAddresses(resultString);
        // A null parse or a non-zero status changes nothing on screen, leaving the earlier labels
        // and list in place.
        if (this.activity.usualAddresses != null && this.activity.usualAddresses.getStatus() == 0) {
            MyUsualAddresses.TagEntity tagEntity = this.activity.usualAddresses.getTag();
            if (tagEntity != null) {
                String name;
                String addr;
                if (tagEntity.getHome() != null) {
                    name = tagEntity.getHome().getName();
                    addr = tagEntity.getHome().getAddr();
                    this.activity.hasHomeAddress = true;
                    this.activity.homeAddress = tagEntity.getHome();
                    this.activity.homeNameText.setText(name);
                    this.activity.homeValueText.setText(addr);
                    // The third argument is always the opposite of the first two.
                    this.activity.setHomeVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                } else {
                    // With no home tag, the row shows only its third element, and homeAddress
                    // keeps its old value.
                    this.activity.setHomeVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                    this.activity.hasHomeAddress = false;
                }
                if (tagEntity.getCompany() != null) {
                    name = tagEntity.getCompany().getName();
                    addr = tagEntity.getCompany().getAddr();
                    this.activity.companyNameText.setText(name);
                    this.activity.companyValueText.setText(addr);
                    this.activity.setCompanyVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                    this.activity.hasCompanyAddress = true;
                    this.activity.companyAddress = tagEntity.getCompany();
                } else {
                    this.activity.setCompanyVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                    this.activity.hasCompanyAddress = false;
                }
            } else {
                // With no tag block at all, both rows go to the empty state, but hasHomeAddress
                // and hasCompanyAddress keep their earlier values.
                this.activity.setHomeVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                this.activity.setCompanyVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
            }
            // The static list is set before the adapter and click listener are attached, so
            // MyAddressItemClickListener reads the same list by position.
            MyAddressActivity.usualAddressList = this.activity.usualAddresses.getContents();
            this.activity.adapter = this.activity.new AddressAdapter(this.activity, MyAddressActivity.usualAddressList);
            this.activity.addressList.setAdapter(this.activity.adapter);
            this.activity.addressList.setOnItemClickListener(new MyAddressItemClickListener(this));
        }
    }
}
