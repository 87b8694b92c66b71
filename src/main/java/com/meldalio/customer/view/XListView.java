/*
 * Extends ListView with a stretchable header row and footer row, both driven from onTouchEvent.
 * While the finger moves, the header grows when the list is at its top, and the footer's bottom
 * margin grows when it is at its end, each by the finger's travel divided by OFFSET_RADIO. On
 * release, a header taller than contentHeight starts a refresh and a footer margin over
 * PULL_LOAD_MORE_DELTA starts a load. The Scroller, stepped in computeScroll, then springs the
 * stretched view back. The refreshing and loading flags block repeat requests until the caller
 * calls stopRefresh or stopLoadMore.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.meldalio.customer.R;

/**
 * A list that refreshes when pulled down past its header and loads more when pulled up past its
 * footer, or when the footer is tapped. The listener does the work and calls stopRefresh /
 * stopLoadMore when done.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Spring-back time in ms. */
	private static final int SCROLL_DURATION = 400;

	/** How far (px) the footer must be pulled up to load more on release. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/** The finger moves this many times farther than the header or footer stretches. */
	private static final float OFFSET_RADIO = 1.8f;

	private static final int SCROLLBACK_HEADER = 0;

	private static final int SCROLLBACK_FOOTER = 1;

	/**
	 * -1 means no finger is tracked; onTouchEvent takes the first event it sees as the base, even
	 * when no down event came first.
	 */
	private float lastY = -1;

	private final Scroller scroller;

	/**
	 * Which view the running Scroller animation drives: the header's visible height or the
	 * footer's bottom margin.
	 */
	private int scrollBack;

	private XListViewListener listener;

	private final XListViewHeader header;

	/** The header's content; pulled beyond its height, the header is ready to refresh. */
	View contentView;

	/** Set by XListViewLayoutListener after the first layout. */
	int contentHeight;

	private final TextView timeView;

	private boolean refreshEnabled = true;

	private boolean refreshing;

	private final XListViewFooter footer;

	private boolean loadEnabled;

	private boolean loading;

	private boolean footerAdded;

	private int totalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to its own scrolling to keep totalItemCount, which the end-of-list
		// tests in onTouchEvent need.
		super.setOnScrollListener(this);

		header = new XListViewHeader(context);
		contentView = header.findViewById(R.id.xlistview_header_content);
		timeView = (TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		footer = new XListViewFooter(context);
		// Load-more is off until setPullLoadEnable(true).
		footer.hide();

		// contentHeight stays 0 until this layout listener fills it in after the first layout.
		getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, as the last row.
		if (!footerAdded) {
			// The flag keeps a second setAdapter call from adding the footer twice, and the footer
			// is added before super.setAdapter sees the adapter.
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// INVISIBLE keeps the content's space, so the header keeps its size and only the content
		// is hidden.
		contentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		if (enable) {
			// Turning load-more on clears loading, so a load left running earlier no longer blocks
			// startLoadMore.
			loading = false;
			footer.show();
			footer.setState(0);
			footer.setOnClickListener(new XListViewClickListener(this));
		} else {
			footer.hide();
			footer.setOnClickListener(null);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			header.setState(0);
			// refreshing is already false here, so resetHeaderHeight animates the header to 0
			// instead of holding it at contentHeight.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(0);
		}
	}

	public void setRefreshTime(String time) {
		timeView.setText(time);
	}

	/** A tap on the footer. */
	void handleClick() {
		startLoadMore();
	}

	private void startLoadMore() {
		// Ignores a second request while one is running, and any request, by tap or by pull, while
		// load-more is off.
		if (loading || !loadEnabled) {
			return;
		}
		loading = true;
		footer.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the scaled finger travel to the current height; a negative delta shrinks the
		// header.
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (refreshEnabled && !refreshing) {
			// Only while idle: the state becomes 1 once the visible height passes contentHeight,
			// the same threshold the release test in onTouchEvent uses.
			header.setState(header.getVisiableHeight() > contentHeight ? 1 : 0);
		}
		// Keeps the list on its first row, so the growing header stays in view.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, the header stays open at its content's height.
		if (refreshing && height <= contentHeight) {
			return;
		}
		// Example: while refreshing, with contentHeight 60 and the header pulled to 150, the
		// scroller runs from 150 by -90 and stops at 60; when idle it runs from 150 down to 0.
		int finalHeight = refreshing ? contentHeight : 0;
		scrollBack = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footer.getBottomMargin() + (int) delta;
		if (loadEnabled && !loading) {
			// Same rule as the release test in onTouchEvent: a margin above 50 px loads more when
			// the finger lets go.
			footer.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
		}
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		// No animation is needed when the margin is already 0.
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates; the delta is the travel since the previous event, and lastY
			// moves on with every move.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Once the header is partly open, it follows the finger both ways; from closed, only a
			// downward drag opens it. Example: a 90 px drag stretches it by 50 px.
			if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// at the top and pulling down: stretch the header
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// at the end and pulling up: stretch the footer
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Both ends are tested on their own, because a short list can show its first and last
			// rows at the same time.
			if (getFirstVisiblePosition() == 0) {
				if (refreshEnabled && !refreshing && header.getVisiableHeight() > contentHeight) {
					refreshing = true;
					// The header stays in state 2 until stopRefresh sets it back to 0.
					header.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// Releasing the footer past the threshold loads more; startLoadMore ignores the
				// call when a load is already running or load-more is off.
				if (footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset advances the animation; each frame applies the current value to the
		// header or footer and asks for another draw until the scroll ends.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// counted with the header and footer rows, as getLastVisiblePosition is
		this.totalItemCount = totalItemCount;
	}
}
