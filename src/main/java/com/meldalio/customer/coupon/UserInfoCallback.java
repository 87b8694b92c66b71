package com.meldalio.customer.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.e.c;
import com.squareup.a.ab;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.UserInfo;
import com.meldalio.customer.request.BaseRequestCallback;
import com.meldalio.customer.transform.CircleTransformation;

/**
 * Fills MineFragment's phone number, coupon count, avatar and invite section from the user-info
 * response.
 */
class UserInfoCallback extends BaseRequestCallback {
    private final MineFragment fragment;

    UserInfoCallback(MineFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void handleData(String responseString) {
        c.b("userinfo:" + responseString);
        UserInfo userInfo = fragment.parseUserInfo(responseString);
        // A non-zero status leaves the values from the previous load on screen.
        if (userInfo.getStatus() == 0) {
            MobclickAgent.onEvent(fragment.getActivity(),"获取用户信息请求");
            fragment.headImageUrl = userInfo.getImage();
            fragment.phone = userInfo.getPhone();
            fragment.phoneNumberText.setText(fragment.phone);
            fragment.couponCountText.setText(String.valueOf(userInfo.getCoupon_num()));
            c.b("从网络获取图片：url = " + fragment.headImageUrl);
            // An empty image URL keeps whatever avatar is already shown. onResume resets it to the
            // default only when logged out.
            if (!TextUtils.isEmpty(fragment.headImageUrl)) {
                ab.a(fragment.getActivity()).a(fragment.headImageUrl)
                        .b(R.drawable.myicon).a(R.drawable.myicon)
                        .a(new CircleTransformation()).a(fragment.headPhotoView);
            }
            // 加载邀请码信息
            fragment.showInvite(userInfo);
        }
    }
}
