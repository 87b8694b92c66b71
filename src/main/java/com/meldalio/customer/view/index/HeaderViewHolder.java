package com.meldalio.customer.view.index;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The Class HeaderViewHolder.
 */
class HeaderViewHolder {

	/** The pager. */
	ViewPager pager;

	/** The adapter. */
	HeaderPagerAdapter adapter;

	/** The circles. */
	LinearLayout circles;
	
	/**
	 * Header frame whose height is set to half the screen width.
	 */
	FrameLayout container;
}
