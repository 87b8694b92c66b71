/*
 * Draws one extra TextView, which is not a child of the list, over the rows as the pinned section
 * title. After each layout the list asks its adapter, when it implements PinnedHeaderAdapter,
 * which state the first visible row is in. configureHeaderView then fills the title through
 * configureHeader and places it at the top or shifted up. dispatchDraw paints it after the rows.
 * configureHeaderView is public and takes a first visible position, so code outside the list can
 * also call it.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldalio.customer.R;

/**
 * A list whose current section title stays pinned at the top. The next section's first row pushes
 * it up and out.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * The list's adapter tells the header's state for the first visible row and fills the header.
	 */
	public interface PinnedHeaderAdapter {
		/** 0 no header, 1 header at the top, 2 header pushed up by the next section. */
		int getHeaderState(int position);

		void configureHeader(View header, int position);
	}

	/**
	 * State codes returned by PinnedHeaderAdapter.getHeaderState; any other value is treated like
	 * PINNED_HEADER_GONE.
	 */
	private static final int PINNED_HEADER_GONE = 0;

	private static final int PINNED_HEADER_VISIBLE = 1;

	private static final int PINNED_HEADER_PUSHED_UP = 2;

	/** The pinned title, a TextView with the id the adapter fills (group_title). */
	private final TextView headerView;

	private PinnedHeaderAdapter adapter;

	/**
	 * Read by dispatchDraw to decide whether the header is drawn over the rows.
	 */
	private boolean headerVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		headerView = new TextView(context);
		headerView.setId(R.id.group_title);
		headerView.setBackgroundColor(0xFFF0F0F0);
		headerView.setTextColor(0xFF666666);
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		headerView.setPadding((int) (15 * density), (int) (5 * density), 0, (int) (5 * density));
		headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that does not implement the interface leaves this null, and
		// configureHeaderView then returns at once without changing the header.
		this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header is not a child, so the list must measure it itself; configureHeaderView
		// places it by this measured height.
		measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
		// Runs after every layout so that the header follows the rows in their new positions.
		configureHeaderView(getFirstVisiblePosition());
	}

	/**
	 * Places the header for the row now first on screen.
	 */
	public void configureHeaderView(int firstVisibleItem) {
		if (adapter == null) {
			return;
		}
		int state = adapter.getHeaderState(firstVisibleItem);
		int height = headerView.getMeasuredHeight();
		int top = 0;
		switch (state) {
		case PINNED_HEADER_VISIBLE:
			break;
		case PINNED_HEADER_PUSHED_UP:
			// The first row is the last of its section: the header rides on its bottom edge.
			View firstView = getChildAt(0);
			// Example: with a 40 px header and the first row's bottom at 25 px, top becomes -15,
			// so the header's bottom edge sits on the row's bottom edge. Once that bottom is at 40
			// px or lower, the header stays at 0.
			if (firstView != null && firstView.getBottom() < height) {
				top = firstView.getBottom() - height;
			}
			break;
		case PINNED_HEADER_GONE:
		default:
			headerVisible = false;
			return;
		}
		adapter.configureHeader(headerView, firstVisibleItem);
		// Lays the header out again only when its place changes, or on the first pass, when it has
		// never been laid out and its width is still 0.
		if (headerView.getTop() != top || headerView.getWidth() == 0) {
			headerView.layout(0, top, headerView.getMeasuredWidth(), top + height);
		}
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn last, with the list's drawing time, so it covers the rows beneath it.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
