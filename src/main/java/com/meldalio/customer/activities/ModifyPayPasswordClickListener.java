/*
 * Click handler that leaves the gift pay screen for PayPasswordModifyActivity, passing 2 under
 * ApiConfig.typeKey. It then finishes the pay screen, so returning from the password screen does
 * not come back to it.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.meldalio.customer.app.ApiConfig;

class ModifyPayPasswordClickListener implements View.OnClickListener {
    /**
     * 所在界面
     */
    final GiftPayActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所在界面
     */
    ModifyPayPasswordClickListener(final GiftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                PayPasswordModifyActivity.class);
        intent.putExtra(ApiConfig.typeKey,
                2);
        activity.startActivity(intent);
        activity.finish();
    }
}
