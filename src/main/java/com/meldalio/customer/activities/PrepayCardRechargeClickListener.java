/*
 * Handles the recharge tap on the card balance screen: it records a click event through
 * StatsDbManager, then opens a title-less web view on ApiConfig.cardListUrl passed as the "url"
 * extra.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatsDbManager;

class PrepayCardRechargeClickListener implements View.OnClickListener {
    final PrepayCardActivity activity;

    PrepayCardRechargeClickListener(PrepayCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatsDbManager.getInstance(activity).recordEvent("点击", "账户余额的充值");
        Intent intent = new Intent(activity, NoTitleWebviewActivity.class);
        intent.putExtra("url", ApiConfig.cardListUrl);
        activity.startActivity(intent);
    }
}
