/*
 * Confirm listener of the remark screen: it stores the text on the activity, returns it as the
 * result and closes.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确定备注: keeps the typed remark and hands it back under "content", the extra mode 1 pre-fills from.
 */
class ConfirmClickListener implements View.OnClickListener {
    final AddrMarkerActivity activity;

    ConfirmClickListener(AddrMarkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // trim drops leading and trailing spaces, so a remark of only spaces comes back as an
        // empty string.
        activity.remark = activity.addressEdit.getText().toString().trim();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("content", activity.remark));
        activity.finish();
    }
}
