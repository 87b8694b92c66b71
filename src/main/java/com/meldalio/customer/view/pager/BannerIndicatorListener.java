/*
 * A page listener for the banner pager that acts only when a page is selected. It repaints every
 * dot, giving the focus drawable to the dot of the selected banner and the default drawable to the
 * rest.
 */
package com.meldalio.customer.view.pager;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meldalio.customer.R;

/**
 * Marks the dot of the banner on show. The banner pager runs over many more positions than there
 * are banners, so the position is taken modulo the dot count.
 */
public class BannerIndicatorListener implements ViewPager.OnPageChangeListener {

	final ImageView[] indicators;

	public BannerIndicatorListener(ImageView[] indicators) {
		this.indicators = indicators;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: with 4 dots, position 10 gives 10 % 4 = 2, the third dot.
		int current = position % indicators.length;
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(i == current ? R.drawable.circle_banner_focus
					: R.drawable.circle_banner_default);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
