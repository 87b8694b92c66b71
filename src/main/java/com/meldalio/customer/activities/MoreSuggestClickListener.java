/*
 * Opens the suggestion screen from the more page on click, leaving the current page in the back
 * stack.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;

class MoreSuggestClickListener implements View.OnClickListener {
    final MoreActivityV2 activity;

    MoreSuggestClickListener(MoreActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, SuggestActivity.class);
        this.activity.startActivity(intent);
    }
}
