/*
 * Overrides both forms of startScroll to pass DURATION, so every scroll this Scroller runs lasts
 * 800 ms whatever its distance.
 */
package com.meldalio.customer.view.pager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that takes the same time for every page change, so the banner slides slowly.
 */
public class FixedSpeedScroller extends Scroller {

	private static final int DURATION = 800;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration the caller asks for is ignored and replaced by DURATION.
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
