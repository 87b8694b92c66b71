/*
 * Returns the tapped sex entry from SexActivity to its caller as the "sex" extra with result code
 * 5, then closes the screen. Null entries are ignored.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SexItemClickListener implements AdapterView.OnItemClickListener {

    final SexActivity activity;

    SexItemClickListener(SexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.sexList.get(position) != null) {
            // The target class only labels the intent; setResult delivers it to whichever activity
            // started this one.
            Intent intent = new Intent(activity, MyCarActivity.class);
            intent.putExtra("sex", activity.sexList.get(position));
            activity.setResult(5, intent);
            activity.finish();
        }
    }
}
