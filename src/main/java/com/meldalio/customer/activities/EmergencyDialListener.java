package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.view.View;

class EmergencyDialListener
    implements android.view.View.OnClickListener
{

    final com.meldalio.customer.activities.EmergencyActivity.EmergencyAdapter adapter;
    final int index;

    EmergencyDialListener(com.meldalio.customer.activities.EmergencyActivity.EmergencyAdapter emergencynumberadapter, int i)
    {
        super();
        adapter = emergencynumberadapter;
        index = i;
    }

    @Override
    public void onClick(View view)
    {
        (new AlertDialog.Builder(adapter.activity.context)).setTitle(adapter.activity.itemNames[index]).setMessage((new StringBuilder("点击确定拨打电话")).append(adapter.activity.phoneNumbers[index]).toString()).setPositiveButton("确定", new EmergencyDialConfirmListener(this)).setNegativeButton("取消", null).create().show();
    }
}
