/*
 * Declines sharing: returns result code 10 with extra "need" = 0 and closes the translucent share
 * screen; the confirm listener returns 1 with the same code.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
    final TranslucentShareActivity activity;

    ShareCancelClickListener(TranslucentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("need", 0);
        activity.setResult(10, intent);
        activity.finish();
    }
}
