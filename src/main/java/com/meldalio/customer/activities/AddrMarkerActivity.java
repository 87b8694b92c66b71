/*
 * Shows one text box and a confirm button under an orange-tinted status bar, and can pre-fill the
 * box from the launching intent. The intent's mode extra decides whether to pre-fill. A
 * ConfirmClickListener built with this activity handles confirmation, and the back key logs a
 * click event carrying the intent's remark extra before finishing.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.meldalio.customer.R;
import com.meldalio.customer.app.IntentKeys;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.StatusBarTintHelper;

public class AddrMarkerActivity extends BaseActivity {

    private Button confirmButton;

    EditText addressEdit;
    String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_marker);
        // Status bar mode is set only on KitKat and later, while the tint helper below runs on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) StatusBarUtils.setStatusBarMode(this, true);
        StatusBarTintHelper helper = new StatusBarTintHelper(this);
        helper.setTintEnabled(true);
        helper.setTintColor(getResources().getColor(R.color.topbar_orange));
        // An absent mode extra reads as 0, which skips the pre-fill.
        int mode = getIntent().getIntExtra(IntentKeys.EXTRA_MODE, 0);
        confirmButton = (Button) findViewById(R.id.addr_marker_confirm);
        addressEdit = (EditText) findViewById(R.id.addr_marker_edit);
        // Mode 1: pre-fill the edit box with previously entered text
        if (mode == 1) {
            String content = getIntent().getStringExtra("content");
            addressEdit.setText(content);
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // If the remark extra is absent, string concatenation appends the text null to the event
        // label.
        StatsDbManager.getInstance(this)
                .recordEvent("点击", "下单页的备注返回+" + getIntent().getStringExtra(IntentKeys.EXTRA_REMARK));
        finish();
    }
}
