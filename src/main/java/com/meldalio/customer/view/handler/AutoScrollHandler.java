/*
 * A Handler that moves an IndexBannerPager forward one page per tick. A tick advances the page and
 * queues the next tick after DELAY. A restart only queues a tick after DELAY, and a pause only
 * clears the queued one. Every message first removes pending ticks, so at most one tick is ever
 * queued.
 */
package com.meldalio.customer.view.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meldalio.customer.view.IndexBannerPager;

import java.lang.ref.WeakReference;

/**
 * Turns the home banner one page every 3 s. Messages: 1 the tick, 2 pause, 3 start again in 3 s.
 * It stops once its activity finishes or the pager is gone.
 */
public class AutoScrollHandler extends Handler {

	private static final int SCROLL = 1;

	private static final int PAUSE = 2;

	private static final int RESTART = 3;

	private static final long DELAY = 3000;

	/**
	 * Pager and context are held weakly, so queued messages do not keep them alive; either may
	 * read as null later.
	 */
	private final WeakReference<IndexBannerPager> pager;

	private final WeakReference<Context> context;

	public AutoScrollHandler(IndexBannerPager pager, Context context) {
		this.pager = new WeakReference<IndexBannerPager>(pager);
		this.context = new WeakReference<Context>(context);
	}

	@Override
	public void handleMessage(Message msg) {
		// One tick pending at a time, whatever message comes in.
		removeMessages(SCROLL);
		IndexBannerPager bannerPager = pager.get();
		Context owner = context.get();
		if (bannerPager == null || owner == null
				|| (owner instanceof Activity && ((Activity) owner).isFinishing())) {
			// Returning without queuing a tick ends the loop; only a later message can start it
			// again.
			return;
		}
		switch (msg.what) {
		case SCROLL:
			// Example: on page 7, the pager moves to page 8 and the next tick is queued 3000 ms
			// later.
			bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
			sendEmptyMessageDelayed(SCROLL, DELAY);
			break;
		case RESTART:
			sendEmptyMessageDelayed(SCROLL, DELAY);
			break;
		case PAUSE:
		default:
			break;
		}
	}
}
