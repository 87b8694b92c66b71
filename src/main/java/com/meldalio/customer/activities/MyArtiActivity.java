/*
 * Sets up a screen with a translucent status bar on KitKat and later and looks up its
 * RecyclerView. No adapter or data is attached to the list here.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.meldalio.customer.R;
import com.meldalio.customer.util.StatusBarUtils;

/**
 * 功能：我的技师
 */
public class MyArtiActivity extends BaseActivity {

	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_arti);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}

		recyclerView = (RecyclerView) findViewById(R.id.myArti_recycler);

	}

}
