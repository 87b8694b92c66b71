/*
 * Click handler that GiftPayInfoCallback sets on the balance switch when the user's balance is not
 * above zero. Each click only shows an insufficient-balance toast through the callback's activity.
 */
package com.meldalio.customer.activities;

import android.view.View;

import com.meldalio.customer.util.ToastUtil;

class InsufficientBalanceClickListener implements
        View.OnClickListener {

    /**
     * 所在请求回调
     */
    final GiftPayInfoCallback parent;

    /**
     * 构造方法
     *
     * @param parent 所在请求回调
     */
    InsufficientBalanceClickListener(final GiftPayInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show(parent.activity, "余额不足");
    }
}
