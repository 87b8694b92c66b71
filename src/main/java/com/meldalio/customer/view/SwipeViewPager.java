/*
 * A ViewPager that turns down every touch: both intercept and touch handling return false.
 * Sideways drags therefore reach the rows inside its pages, and only setCurrentItem calls, such as
 * those from a TabLayout, change the page.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The order tabs' pager, paged by its TabLayout: a sideways swipe belongs to the rows of its pages
 * (a completed order is deleted by swiping it), so the pager takes none.
 */
public class SwipeViewPager extends ViewPager {

	public SwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting leaves every move event with the child row that got the finger-down.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
