/*
 * Reads whether the user has a payment password from the status response and stores the answer in
 * GiftPayActivity.hasPayPassword. The body is parsed with org.json, and only status 0 updates the
 * flag. A parse error is printed and leaves the flag unchanged.
 */
package com.meldalio.customer.activities;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayPasswordStatusCallback extends BaseRequestCallback
{

    final GiftPayActivity activity;

    PayPasswordStatusCallback(GiftPayActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String data)
    {
        try
        {
            JSONObject json = new JSONObject(data);
            // optInt returns 0 when status is absent, so a missing status counts as success.
            if (json.optInt("status") == 0)
            {
                MobclickAgent.onEvent(activity, "获取支付密码状态请求");
                // getInt throws if isPayPassword is missing, which lands in the catch. Any nonzero
                // value, for example 2, sets the flag to true.
                int isPayPassword = json.getInt("isPayPassword");
                boolean flag;
                if (isPayPassword == 0)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
                activity.hasPayPassword = flag;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
