/*
 * Parses the traffic-restriction reply for HomeFragment and uses its msg text to pick one of three
 * displays: a no-restriction notice, two text slots, or the raw message in the single slot.
 * Nothing changes when the status is not 0, msg is empty, or the body is not JSON.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TrafficLimitCallback extends BaseRequestCallback {
    private final HomeFragment fragment;

    TrafficLimitCallback(HomeFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseString) {
        LogUtils.d(responseString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            if (jsonObject.optInt("status") == 0) {
                MobclickAgent.onEvent(fragment.getActivity(),"获取限行信息请求");
                String msg = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    // A message containing the no-restriction phrase shows noneText with whatever
                    // text it already holds and hides the two slots.
                    if (msg.contains("不限行")) {
                        fragment.noneText.setVisibility(View.VISIBLE);
                        fragment.firstText.setVisibility(View.GONE);
                        fragment.secondText.setVisibility(View.GONE);
                    } else if(msg.contains(" ")){
                        // Splits on single spaces: "A B" gives two parts for the two slots, and so
                        // does "A B " since trailing empty parts are dropped. "A  B" (two spaces)
                        // or "A B C" gives three parts and changes nothing.
                        String[] trafficStrings = msg.split(" ");
                        if (trafficStrings.length == 2) {
                            fragment.firstText.setVisibility(View.VISIBLE);
                            fragment.secondText.setVisibility(View.VISIBLE);
                            fragment.firstText.setText(trafficStrings[0]);
                            fragment.secondText.setText(trafficStrings[1]);
                        }
                    }else{
                        // With no space at all, the whole message goes into noneText.
                        fragment.noneText.setVisibility(View.VISIBLE);
                        fragment.firstText.setVisibility(View.GONE);
                        fragment.secondText.setVisibility(View.GONE);
                        fragment.noneText.setText(msg);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
