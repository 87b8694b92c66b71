/*
 * Receives share results for the order details screen. Each completion records a stats event with
 * the platform and the order id. Only status code 200 counts as success and gets a toast; any
 * other code is logged instead.
 */
package com.meldalio.customer.activities;

import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.meldalio.customer.util.StatsDbManager;

class ShareResultListener2 implements SocializeListeners.SnsPostListener {

    final OrderDetailsActivityV2 activity;

    ShareResultListener2(OrderDetailsActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int stCode, SocializeEntity socializeEntity) {
        LogUtils.d("share_media = " + share_media + " stCode = " + stCode);
        if (stCode == 200) {
            StatsDbManager.getInstance(activity).recordEvent("点击", "分享成功, 订单详情页的分享+" + share_media + "+" + activity.orderId);
            Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            StatsDbManager.getInstance(activity).recordEvent("点击", "分享失败, 订单详情页的分享+" + share_media + "+" + activity.orderId);
            LogUtils.d("分享失败" + stCode);
        }
    }
}
