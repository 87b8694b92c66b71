/*
 * Handles the user-info reply for MineFragment. On status 0 it stores the avatar URL and phone,
 * fills the phone and coupon-count text, loads the avatar, and passes the same UserInfo to
 * showInvite.
 */
package com.meldalio.customer.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.UserInfo;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.transform.CircleTransformation;

class UserInfoCallback extends BaseRequestCallback {
    private final MineFragment fragment;

    UserInfoCallback(MineFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseString) {
        LogUtils.d("userinfo:" + responseString);
        UserInfo userInfo = fragment.parseUserInfo(responseString);
        if (userInfo.getStatus() == 0) {
            MobclickAgent.onEvent(fragment.getActivity(),"获取用户信息请求");
            fragment.headImageUrl = userInfo.getImage();
            fragment.phone = userInfo.getPhone();
            fragment.phoneNumberText.setText(fragment.phone);
            // The count comes from here, while its red color comes from RedPointCallback; both
            // requests start on each logged-in resume and may finish in either order.
            fragment.couponCountText.setText(String.valueOf(userInfo.getCoupon_num()));
            LogUtils.d("从网络获取图片：url = " + fragment.headImageUrl);
            if (!TextUtils.isEmpty(fragment.headImageUrl)) {
                // Picasso shows myicon while loading and on error, and crops the image with
                // CircleTransformation. An empty URL leaves whatever image the view already had.
                Picasso.with(fragment.getActivity()).load(fragment.headImageUrl)
                        .error(R.drawable.myicon).placeholder(R.drawable.myicon)
                        .transform(new CircleTransformation()).into(fragment.headPhotoView);
            }
            // 加载邀请码信息
            fragment.showInvite(userInfo);
        }
    }
}
