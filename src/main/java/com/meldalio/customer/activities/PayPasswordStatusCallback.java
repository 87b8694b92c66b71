package com.meldalio.customer.activities;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayPasswordStatusCallback extends BaseRequestCallback
{

    final GiftPayActivity activity;

    PayPasswordStatusCallback(GiftPayActivity giftpayactivity, Context context)
    {
        super(context);
        activity = giftpayactivity;
    }

    @Override
    protected void handleData(String s)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject.optInt("status") == 0)
            {
                MobclickAgent.onEvent(activity, "获取支付密码状态请求");
                int i = jsonobject.getInt("isPayPassword");
                boolean flag;
                if (i == 0)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
                activity.hasPayPassword = flag;
            }
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
