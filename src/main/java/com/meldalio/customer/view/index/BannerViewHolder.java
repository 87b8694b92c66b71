package com.meldalio.customer.view.index;

import android.widget.LinearLayout;

import com.meldalio.customer.view.IndexBannerPager;

/**
 * The Class BannerViewHolder.
 */
class BannerViewHolder {
	
	/** The pager. */
	IndexBannerPager pager;
	
	/** The circles. */
	LinearLayout circles;
	
}
