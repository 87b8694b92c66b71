package com.meldalio.customer.activities;

import android.widget.Toast;

import com.lidroid.xutils.b.b_2;
import com.lidroid.xutils.c.a.d;
import com.lidroid.xutils.c.f;
import com.lidroid.xutils.e.c;
import com.meldalio.customer.view.sweet.LoadingDialog;

/**
 * Result of the cancel request; both outcomes re-enable topRightView and close the loading dialog.
 */
class CancelOrderCallback4 extends d<String> {

    final ConfirmOrderActivity activity;
    final LoadingDialog loadingDialog;

    CancelOrderCallback4(ConfirmOrderActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void a(f<String> stringResponseInfo) {
        c.b(stringResponseInfo.a);
        activity.topRightView.setClickable(true);
        loadingDialog.close();
        Toast.makeText(activity.getApplicationContext(), "取消成功", Toast.LENGTH_LONG)
                .show();
        // Leaves the confirm screen only on success; on failure the user stays and can try again.
        activity.finish();
    }

    @Override
    public void a(b_2 exception, String msg) {
        Toast.makeText(activity.getApplicationContext(), "网络错误1", Toast.LENGTH_LONG)
                .show();
        activity.topRightView.setClickable(true);
        loadingDialog.close();
    }
}
