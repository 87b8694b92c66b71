package com.meldalio.customer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The order tabs' pager, paged by swiping and by its TabLayout.
 */
public class SwipeViewPager extends ViewPager {

	public SwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
