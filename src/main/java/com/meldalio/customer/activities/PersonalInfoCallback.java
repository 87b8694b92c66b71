/*
 * Fills the personal center with the user's profile after the info request. The reply is parsed
 * into activity.userInfo, and only when its status is 0 are the name, sex and phone shown and the
 * avatar loaded. A request failure does nothing here, replacing the base failure behaviour.
 */
package com.meldalio.customer.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.meldalio.customer.R;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.transform.CircleTransformation;

/**
 * 获取用户信息的回调
 */
class PersonalInfoCallback extends BaseRequestCallback {

    final PersonalCenterActivity activity;

    PersonalInfoCallback(PersonalCenterActivity activity, Context context, String event, Dialog dialog) {
        super(context, event, dialog);
        this.activity = activity;
    }

    @Override
    protected void handleData(String info) {
        //解析用户信息
        com.lidroid.xutils.util.LogUtils.d(info);
        activity.userInfo = activity.parseUserInfo(info);
        String url = activity.userInfo.getImage();
        com.lidroid.xutils.util.LogUtils.d("" + url);
        if (activity.userInfo.getStatus() == 0) {

            if (!TextUtils.isEmpty(url)) {
                // The load is skipped while uploadPending is set, leaving whatever avatarView
                // already shows.
                if (!activity.uploadPending) {
                    // Both memory and network caches are bypassed, so a changed avatar at the same
                    // URL is fetched again. The result is cropped by CircleTransformation, and
                    // myicon is shown while loading and on error.
                    com.squareup.picasso.Picasso.with(activity).load(url)
                            .memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE)
                            .networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE, com.squareup.picasso.NetworkPolicy.NO_STORE)
                            .transform(new CircleTransformation()).placeholder(R.drawable.myicon).error(R.drawable.myicon)
                            .into(activity.avatarView);
                }
            }
            activity.nameText.setText(activity.userInfo.getName());
            activity.sexText.setText(activity.userInfo.getSex());
            activity.phoneText.setText(activity.userInfo.getPhone());
        }
    }

    @Override
    protected void onRequestFailed() {
        //失败时不做处理
    }
}
