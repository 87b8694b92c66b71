/*
 * Opens the about-us screen from the more page on click, launching it on top of the current
 * activity without finishing it.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

class MoreAboutUsClickListener implements View.OnClickListener {
    final MoreActivityV2 activity;

    MoreAboutUsClickListener(MoreActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AboutUsActivity.class);
        this.activity.startActivity(intent);
    }
}
