/*
 * Per-row click handler on the emergency list. The index selects both the dialog title from
 * itemNames and the number from phoneNumbers, so the two arrays must line up position by position.
 * Confirming hands off to EmergencyDialConfirmListener.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.view.View;

class EmergencyDialListener
    implements android.view.View.OnClickListener
{

    final EmergencyActivity.EmergencyAdapter adapter;
    final int index;

    EmergencyDialListener(EmergencyActivity.EmergencyAdapter adapter, int index)
    {
        super();
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog message shows the same number that EmergencyDialConfirmListener will dial.
        new AlertDialog.Builder(adapter.activity.context).setTitle(adapter.activity.itemNames[index]).setMessage("点击确定拨打电话" + adapter.activity.phoneNumbers[index]).setPositiveButton("确定", new EmergencyDialConfirmListener(this)).setNegativeButton("取消", null).create().show();
    }
}
