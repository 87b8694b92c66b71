/*
 * A page listener that repaints every dot when a page is selected: the dot at the page's own index
 * gets the focus drawable and the rest get the default.
 */
package com.meldalio.customer.view.pager;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meldalio.customer.R;

/**
 * Marks the dot of the header page on show; there is one dot per page.
 */
public class HeaderIndicatorListener implements ViewPager.OnPageChangeListener {

	final ImageView[] indicators;

	public HeaderIndicatorListener(ImageView[] indicators) {
		this.indicators = indicators;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are compared directly, with no modulo as in the banner listener, so a position
		// beyond the last dot leaves no dot focused.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(i == position ? R.drawable.circle_banner_focus
					: R.drawable.circle_banner_default);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
