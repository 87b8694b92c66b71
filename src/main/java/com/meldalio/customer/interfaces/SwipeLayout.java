/*
 * Builds a swipeable list row: the last child slides sideways over the earlier children, which
 * onMeasure and onLayout pack against the right edge. ViewDragHelper moves the surface, and every
 * move has to go through onSurfaceMoved. That method saves the offset and works out the closed,
 * middle or open state, which both the listener and the tap handling read. FrameLayout resets the
 * surface on each layout, so onLayout puts the saved offset back and the row stays where it was.
 */
package com.meldalio.customer.interfaces;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show the buttons behind it. The last child is the surface (the
 * row's content); the children before it are the buttons, laid out from the right edge under it.
 * A tap on a closed row clicks the list item; a tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {

	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);

		void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	/**
	 * These are the values kept in state; MIDDLE covers every offset strictly between closed and
	 * fully open.
	 */
	private static final int CLOSED = 0;

	private static final int MIDDLE = 1;

	private static final int OPEN = 2;

	final ViewDragHelper dragHelper;

	SwipeListener listener;

	/** Width of the buttons, so how far the surface slides. */
	int dragRange;

	/** The surface's offset from its closed place, 0 down to -dragRange. */
	private int surfaceOffset;

	private int state = CLOSED;

	/**
	 * A finger may move up to this many pixels and still count as a tap; beyond it, a mostly
	 * sideways move claims the gesture.
	 */
	private final int touchSlop;

	private float downX;

	private float downY;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Replaces the listener; a row bound again gets one listener, not one more. */
	public void setSwipeListener(SwipeListener listener) {
		this.listener = listener;
	}

	/** Slides the row closed. */
	public void close() {
		View surface = getSurfaceView();
		// smoothSlideViewTo returns true while the surface still has to move. The invalidate then
		// lets computeScroll drive the slide frame by frame, toward the left padding, where the
		// offset is 0.
		if (surface != null && dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	View getSurfaceView() {
		// This is null only when there are no children; with a single child, that child is the
		// surface and there are no buttons.
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The buttons are as wide as they need (or as their fixed width), whatever else the
		// layout says, and as tall as the row; the surface slides just that far.
		for (int i = 0; i < getChildCount() - 1; i++) {
			View child = getChildAt(i);
			int width = child.getLayoutParams().width;
			// A fixed width of 0 or more is measured exactly; match_parent and wrap_content, both
			// negative, let the button be at most as wide as the row.
			int widthSpec = width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Buttons are packed leftward from the right padding edge, starting with the child just
		// below the surface. Example: width 1000, right padding 0, buttons of 120 and 80 at
		// indices 1 and 0 land at 880-1000 and 800-880, and x ends at 800.
		int x = getWidth() - getPaddingRight();
		for (int i = getChildCount() - 2; i >= 0; i--) {
			View child = getChildAt(i);
			child.layout(x - child.getMeasuredWidth(), child.getTop(), x, child.getBottom());
			x -= child.getMeasuredWidth();
		}
		// In that example this is 200; with no buttons it is 0, and the clamp below then forces
		// the offset to 0.
		dragRange = getWidth() - getPaddingRight() - x;
		// a new layout keeps the surface where the finger left it
		surfaceOffset = Math.max(-dragRange, surfaceOffset);
		View surface = getSurfaceView();
		if (surface != null) {
			// super.onLayout has just put the surface back at its closed place, so the saved
			// offset is applied again.
			surface.offsetLeftAndRight(surfaceOffset);
		}
	}

	/** The surface moved: report it, and the start / end of opening and closing. */
	void onSurfaceMoved(int left, int top) {
		// With dragRange 200: left equal to paddingLeft gives 0 and CLOSED, paddingLeft-50 gives
		// MIDDLE, and paddingLeft-200 or less gives OPEN.
		surfaceOffset = left - getPaddingLeft();
		int newState = surfaceOffset == 0 ? CLOSED : surfaceOffset <= -dragRange ? OPEN : MIDDLE;
		if (listener != null) {
			listener.onUpdate(this, left, top);
			// A single move from CLOSED straight to OPEN fires onStartOpen and then onOpen; moves
			// that start in MIDDLE fire only the ending callback.
			if (newState != state) {
				if (state == CLOSED) {
					listener.onStartOpen(this);
				} else if (state == OPEN) {
					listener.onStartClose(this);
				}
				if (newState == OPEN) {
					listener.onOpen(this);
				} else if (newState == CLOSED) {
					listener.onClose(this);
				}
			}
		}
		// This is updated even with no listener, because the up branch of onTouchEvent uses it to
		// choose between an item click and close.
		state = newState;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A touch on the surface is the row's own, so the buttons under it get nothing. The
		// buttons take touches only where the open row shows them.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			View surface = getSurfaceView();
			// Intercepting the down sends it, and the rest of the gesture, to onTouchEvent, so
			// later actions never reach this method.
			return surface != null && ev.getX() >= surface.getLeft() && ev.getX() < surface.getRight();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		dragHelper.processTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// a sideways drag is the row's; the list must not scroll on it
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
				if (state == CLOSED) {
					performItemClick();
				} else {
					close();
				}
			}
			break;
		default:
			break;
		}
		// Always true, so the rest of the gesture keeps arriving here.
		return true;
	}

	/** Passes a tap on the closed row to the list it sits in. */
	private void performItemClick() {
		View row = this;
		ViewParent parent = getParent();
		// Climbs to the nearest AdapterView ancestor, keeping row as the view just below it; with
		// no such ancestor nothing is clicked.
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame advances the settle and posts another frame until it ends.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
}
