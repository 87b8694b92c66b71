/*
 * Starts a stored-value card purchase when the confirm button is pressed, using the card row
 * selected in the adapter and the text typed in the article input. The GET URL carries the login
 * token, the card id and the URI-encoded input as personnelId. The reply goes to
 * PayOrderCallback2, which receives this listener so it can reach the activity.
 */
package com.meldalio.customer.activities;

import android.net.Uri;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.TokenUtils;

class PayButtonClickListener implements View.OnClickListener {

    final PrepayPriceCallback parent;


    PayButtonClickListener(PrepayPriceCallback priceCallback) {
        parent = priceCallback;
    }

    @Override
    public void onClick(View v) {
        //获取输入框里面的信息
        String numString = parent.activity.articleInput.getText().toString().trim();
        int position = parent.activity.cardAdapter.getSelectedPosition();
        String stringUrl = ApiConfig.buyCardUrl + "?token=" + TokenUtils
                .getToken(parent.activity.getApplicationContext()) + "&id="
                + parent.activity.cardList.getContent().get(position).getId() +
                "&personnelId=" + Uri.encode(numString);
        com.lidroid.xutils.util.LogUtils.d("getpay请求" + stringUrl);
        //发送网络请求
        HttpHelper.get(stringUrl, new PayOrderCallback2(this,
                parent.activity.getApplicationContext()));
    }
}
