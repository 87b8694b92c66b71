/*
 * Receives the server reply to the coupon-activation post sent by CouponActivateListener. It reads
 * the status through GsonUtils. Only on status 0 does it refresh both coupon fragments of
 * CouponActivity, log an analytics event and show a toast. Any other status does nothing here.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.util.GsonUtils;

class ActivateCouponCallback extends BaseRequestCallback
{

    final CouponActivateListener parent;

    ActivateCouponCallback(CouponActivateListener parent, Context context, Dialog dialog)
    {
        super(context, dialog);
        this.parent = parent;
    }

    @Override
    protected void handleData(String data)
    {
        LogUtils.d(data);
        if (GsonUtils.parseResponse(data).getStatus() == 0)
        {
            // Both fragments reload, so each of their lists reflects the activation.
            parent.activity.currentFragment.refresh();
            parent.activity.historyFragment.refresh();
            MobclickAgent.onEvent(parent.activity, "\u6FC0\u6D3B\u4F18\u60E0\u52B5\u8BF7\u6C42");
            Toast.makeText(parent.activity, "\u4F18\u60E0\u52B5\u6FC0\u6D3B\u6210\u529F", Toast.LENGTH_SHORT).show();
        }
    }
}
