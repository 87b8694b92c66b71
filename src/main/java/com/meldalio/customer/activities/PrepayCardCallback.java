/*
 * Shows the stored-value card data after the card request. The reply is parsed into
 * activity.prePay, its money fills the balance text, and its content list backs a new
 * PrePayAdapter set on the RecyclerView. A fresh adapter is built for each reply instead of
 * updating the old one.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;

import com.meldalio.customer.adapter.PrePayAdapter;
import com.meldalio.customer.request.BaseRequestCallback;

class PrepayCardCallback extends BaseRequestCallback {

    final PrepayCardActivity activity;

    PrepayCardCallback(PrepayCardActivity activity, Context context, String event, Dialog dialog) {
        super(context, event, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        com.lidroid.xutils.util.LogUtils.d(response);
        activity.prePay = activity.parsePrePay(response);
        //更新金额显示
        activity.balanceText.setText(String.valueOf(activity.prePay.getMoney()));
        //更新适配器
        activity.adapter = new PrePayAdapter(activity, activity.prePay.getContent());
        activity.recyclerView.setAdapter(activity.adapter);
    }
}
