/*
 * Click handler for the invite row: it opens the full-screen web view on the user's invite page,
 * with the current login token added as the token query parameter.
 */
package com.meldalio.customer.coupon;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.activities.NoTitleWebviewActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.UserInfo;
import com.meldalio.customer.util.TokenUtils;

class InviteClickListener implements View.OnClickListener {
    private final MineFragment fragment;
    private final UserInfo userInfo;

    InviteClickListener(MineFragment fragment,UserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), NoTitleWebviewActivity.class);
        // The token is read at click time, not when the listener is built, so a login or logout
        // made since then is reflected.
        String url = userInfo.getUrl() + "?token=" + TokenUtils.getToken(fragment.getActivity());
        intent.putExtra(ApiConfig.urlKey, url);
        fragment.startActivity(intent);
    }
}
