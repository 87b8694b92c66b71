/*
 * Finishes an address edit. On response it shows a success toast, opens the address list, finishes
 * the picker and plays its exit animation.
 */
package com.meldalio.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.meldalio.customer.request.BaseRequestCallback;

class MyLocationSaveCallback extends BaseRequestCallback {
    final MyLocationSaveClickListener listener;

    MyLocationSaveCallback(MyLocationSaveClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleData(String resultString) {
        com.lidroid.xutils.util.LogUtils.d(resultString);
        // The body is only logged and no status is parsed, so any response that reaches handleData
        // counts as a success.
        Toast.makeText(this.listener.callback.activity, "修改成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this.listener.callback.activity, MyAddressActivity.class);
        this.listener.callback.activity.startActivity(intent);
        this.listener.callback.activity.finish();
        this.listener.callback.activity.playFinishAnimation();
    }
}
