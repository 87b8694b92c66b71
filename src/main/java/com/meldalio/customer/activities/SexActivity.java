/*
 * Shows two fixed text choices in a grid, reusing CarPlateAdapter to draw the cells and
 * SexItemClickListener to handle taps.
 */
package com.meldalio.customer.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;

import com.meldalio.customer.R;
import com.meldalio.customer.adapter.CarPlateAdapter;
import com.meldalio.customer.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SexActivity extends BaseActivity {

	private GridView  sexGrid;
	private CarPlateAdapter sexAdapter;
	List<String> sexList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			StatusBarUtils.setTranslucentStatus(this, true);
		}
		sexGrid=(GridView) findViewById(R.id.sex_grid);
		sexList = new ArrayList<String>();
		// The items are inserted at indices 0 and 1, so grid positions 0 and 1 map to them in that
		// order.
		sexList.add(0,"\u7537");
		sexList.add(1,"\u5973");
		sexAdapter = new CarPlateAdapter(sexList,this);
		sexGrid.setAdapter(sexAdapter);
		sexGrid.setOnItemClickListener(new SexItemClickListener(this));
	}
}
