/*
 * Shows a page whose title comes from the launching intent's "title" extra, uses a translucent
 * status bar on KitKat and later, and calls finish on back.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.util.StatusBarUtils;

public class InsuranceActivity extends BaseActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }

        titleView = (TextView) findViewById(R.id.insurance_title);
        // A missing extra yields null, which TextView shows as empty text.
        titleView.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
