/*
 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, so ListView measures every row and
 * reports their total height rather than fitting its parent.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a ScrollView: it is as tall as all its rows, so the ScrollView does the scrolling.
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted by two because MeasureSpec keeps its mode in the top two bits, so the size must
		// fit in the remaining 30 bits.
		int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expanded);
	}
}
