/*
 * Accepts sharing: returns result code 10 with "need" = 1, so the caller tells this apart from a
 * cancel (which sends 0) by the extra, not the code.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

class ShareConfirmClickListener implements View.OnClickListener {
    final TranslucentShareActivity activity;

    ShareConfirmClickListener(TranslucentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("need", 1);
        activity.setResult(10, intent);
        activity.finish();
    }
}
