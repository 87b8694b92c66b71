/*
 * Wraps ViewPager for the home banner with two switches set from outside. setScanScroll decides
 * whether the pager reacts to touches at all, and setSize gives the number of banners shown. When
 * there is more than one banner, each touch stream sends the static IndexPageAdapter.handler a
 * pause on finger-down and a restart on finger-up or cancel, so the auto-scroll cannot turn the
 * page under the finger. The event is then dispatched as usual.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meldalio.customer.view.index.IndexPageAdapter;

/**
 * The home banner pager. Swiping can be turned off (a single banner); while a finger is on a
 * pager of several banners, the auto-scroll waits.
 */
public class IndexBannerPager extends ViewPager {

	/** message codes of IndexPageAdapter.handler: 2 pause, 3 start again */
	private static final int PAUSE = 2;

	private static final int RESTART = 3;

	/**
	 * When false, the pager neither intercepts nor handles touches, so it never starts a drag;
	 * starts true.
	 */
	private boolean scanScroll = true;

	/** Banners shown; only a pager of more than one has an auto-scroll handler. */
	private int size;

	public IndexBannerPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Both the count and a live handler are checked, so a single banner, or a pager with no
		// handler yet, sends no messages.
		if (size > 1 && IndexPageAdapter.handler != null) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				IndexPageAdapter.handler.sendEmptyMessage(PAUSE);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				IndexPageAdapter.handler.sendEmptyMessage(RESTART);
			}
		}
		// Dispatch always goes on, so children still get the touch even with swiping turned off.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuits: with scanScroll false, ViewPager is never asked and cannot begin a drag.
		return scanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scanScroll && super.onTouchEvent(ev);
	}
}
