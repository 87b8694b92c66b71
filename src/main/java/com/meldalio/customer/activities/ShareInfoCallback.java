/*
 * Reads share data from the server reply and sets it up on the order details screen. It picks the
 * image variant when the image URL is non-empty, and otherwise the plain one. When bindShareButton
 * is set, it also rebinds the top-right button to ShareClickListener.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.meldalio.customer.request.BaseRequestCallback;

class ShareInfoCallback extends BaseRequestCallback {

    final OrderDetailsActivity owner;
    final boolean bindShareButton;

    ShareInfoCallback(OrderDetailsActivity owner, Context context, boolean bindShareButton) {
        super(context);
        this.owner = owner;
        this.bindShareButton = bindShareButton;
    }

    @Override
    protected void handleData(String result) {
        try {
            final JSONObject object = new JSONObject(result);
            // content is required: getString throws when it is missing, so nothing is set up and
            // the button is not rebound. title, url and image fall back to an empty string through
            // optString.
            final String content = object.getString("content");
            final String title = object.optString("title");
            final String targetUrl = object.optString("url");
            final String imageUrl = object.optString("image");
            if (!TextUtils.isEmpty(imageUrl)) {
                owner.setupShareContentWithImage(title, targetUrl, content, imageUrl);
            }
            else {
                owner.setupShareContent(title, targetUrl, content);
            }
            // With bindShareButton, the top-right button is rebound to open the share panel.
            if (bindShareButton) {
                owner.topRightButton.setOnClickListener(new ShareClickListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
