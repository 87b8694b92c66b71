package com.meldalio.customer.activities;

import android.widget.Toast;

import com.lidroid.xutils.e.c;

class CancelOrderCallback2 extends com.lidroid.xutils.c.a.d<String> {

    final CancelOrderClickListener2 cancelListener;

    CancelOrderCallback2(CancelOrderClickListener2 cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Any delivered response counts as a successful cancel: a toast is shown and the screen
     * finishes.
     */
    @Override
    public void a(com.lidroid.xutils.c.f<String> responseInfo) {
        c.b(responseInfo.a);
        cancelListener.activity.rightButton.setClickable(true);
        Toast.makeText(cancelListener.activity.getApplicationContext(), "取消成功", Toast.LENGTH_LONG).show();
        cancelListener.activity.finish();
    }

    /**
     * On error the screen stays open so the user can try again.
     */
    @Override
    public void a(com.lidroid.xutils.b.b_2 error, String msg) {
        Toast.makeText(cancelListener.activity.getApplicationContext(), "网络错误4",
                Toast.LENGTH_LONG).show();
        cancelListener.activity.rightButton.setClickable(true);
    }
}
