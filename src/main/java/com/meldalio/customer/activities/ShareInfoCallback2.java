/*
 * Reads the share-content reply for the order details screen and configures sharing on the
 * activity, with an image when one is given. Only when activity.canCancel is true is rightButton
 * given a ShareButtonClickListener.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.text.TextUtils;

import com.meldalio.customer.request.BaseRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareInfoCallback2 extends BaseRequestCallback {

    final OrderDetailsActivityV2 activity;

    ShareInfoCallback2(OrderDetailsActivityV2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void handleData(String responseInfo) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo);
            // content is read with getString, so a reply without it throws and nothing is
            // configured. title, url and image fall back to empty strings when absent.
            String content = jsonObject.getString("content");
            String title = jsonObject.optString("title");
            String url = jsonObject.optString("url");
            String imageUrl = jsonObject.optString("image");
            if (!TextUtils.isEmpty(imageUrl)) {
                activity.configureShareWithImage(title, url, content, imageUrl);
            } else {
                activity.configureShare(title, url, content);
            }
            if (activity.canCancel) {
                activity.rightButton.setOnClickListener(new ShareButtonClickListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
