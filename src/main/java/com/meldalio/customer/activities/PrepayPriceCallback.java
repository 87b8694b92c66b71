/*
 * Loads the card product list for PrepayPriceChoiceActivity and wires its controls. On status 0 it
 * logs an analytics event, fills choiceList through a new CardListAdapter, and attaches the pay
 * and web-link listeners, which both reach the activity through this callback. The loading dialog
 * is dismissed on success, on request failure and on invalid data alike.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

class PrepayPriceCallback extends BaseRequestCallback {

    final PrepayPriceChoiceActivity activity;

    PrepayPriceCallback(PrepayPriceChoiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String response) {
        com.lidroid.xutils.util.LogUtils.d(response);
        activity.cardList = activity.parseCardList(response);
        // A non-zero status leaves the list and buttons untouched, but the dialog below is still
        // closed.
        if (activity.cardList.getStatus() == 0) {
            //设置适配器显示,设置点击效果
            MobclickAgent.onEvent(activity, "获取储值卡产品列表请求");
            activity.cardAdapter = activity.new CardListAdapter(
                    activity, activity.cardList.getContent());
            activity.choiceList.setAdapter(activity.cardAdapter);
            //点击按钮
            activity.confirmButton.setOnClickListener(new PayButtonClickListener(this));
            activity.hrefButton.setOnClickListener(new WebLinkClickListener(this));
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onRequestFailed() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onInvalidData() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
