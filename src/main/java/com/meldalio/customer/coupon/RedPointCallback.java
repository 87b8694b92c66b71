/*
 * Parses the red-point reply for the account screen. On status 0 it shows the returned balance,
 * stores three unread counts in MineFragment, turns on the message red dot for a positive count,
 * and colors the coupon and balance figures red for positive counts. A body that is not JSON, or
 * one with no content object, only prints a stack trace and leaves the screen unchanged.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RedPointCallback extends BaseRequestCallback {
    private final MineFragment fragment;

    RedPointCallback(MineFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            if (jsonObject.optInt("status") == 0) {
                MobclickAgent.onEvent(fragment.getActivity(),"获取红点信息请求");
                // optDouble yields NaN when money is missing. The value is cast to float and shown
                // through String.valueOf, so 12.5 appears as 12.5, not 12.50.
                float balance = (float) jsonObject.optDouble("money");
                LogUtils.d("balance" + balance);
                JSONObject contentJsonObject = jsonObject.getJSONObject("content");
                // Keys match the types requested in loadRedPoints: "1" for coupons, "2" for
                // balance, "3" for messages. A missing key counts as 0.
                fragment.couponRedCount = contentJsonObject.optInt("1", 0);
                fragment.balanceRedCount = contentJsonObject.optInt("2", 0);
                fragment.messageRedCount = contentJsonObject.optInt("3", 0);
                // 设置余额
                fragment.balanceText.setText(String.valueOf(balance));
                // 根据红点信息提示用户
                if (fragment.messageRedCount > 0) {
                    fragment.redPointView.setVisibility(View.VISIBLE);
                } else {
                    // GONE, so a hidden dot takes no space.
                    fragment.redPointView.setVisibility(View.GONE);
                }
                if (fragment.couponRedCount > 0) {
                    fragment.couponCountText.setTextColor(fragment.getResources().getColor(R.color.text_red));
                } else {
                    fragment.couponCountText.setTextColor(fragment.getResources().getColor(R.color.light_black));
                }
                if (fragment.balanceRedCount > 0) {
                    fragment.balanceText.setTextColor(fragment.getResources().getColor(R.color.text_red));
                } else {
                    fragment.balanceText.setTextColor(fragment.getResources().getColor(R.color.light_black));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
