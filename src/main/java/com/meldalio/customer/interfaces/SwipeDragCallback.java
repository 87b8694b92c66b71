/*
 * ViewDragHelper callback of SwipeLayout. Only the surface view can be captured, and it is clamped
 * horizontally between closed and dragRange pixels left of it. Each move is forwarded to the
 * layout, and on release the listener is told before the surface settles.
 */
package com.meldalio.customer.interfaces;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Lets the row's surface slide sideways between closed and open, and on release settles it on
 * the nearer end, or the end a fling points to.
 */
class SwipeDragCallback extends ViewDragHelper.Callback {

	final SwipeLayout layout;

	SwipeDragCallback(SwipeLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return child == layout.getSurfaceView();
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		// A range above zero lets the helper start horizontal drags even over a surface with
		// clickable children.
		return layout.dragRange;
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		int closed = layout.getPaddingLeft();
		// With paddingLeft 0 and dragRange 200, left stays within -200..0: a drag to -250 stops at
		// -200, and one to 30 stops at 0.
		return Math.max(closed - layout.dragRange, Math.min(closed, left));
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		// Returning the current top blocks all vertical motion.
		return child.getTop();
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		layout.onSurfaceMoved(left, top);
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		if (layout.listener != null) {
			layout.listener.onHandRelease(layout, xvel, yvel);
		}
		int closed = layout.getPaddingLeft();
		float minVelocity = layout.dragHelper.getMinVelocity();
		boolean open;
		if (xvel < -minVelocity) {
			open = true;
		} else if (xvel > minVelocity) {
			open = false;
		} else {
			// On a slow release it opens once past halfway. For example, with dragRange 200, left
			// -120 is below -100, so it opens.
			open = releasedChild.getLeft() < closed - layout.dragRange / 2;
		}
		layout.dragHelper.settleCapturedViewAt(open ? closed - layout.dragRange : closed, releasedChild.getTop());
		// settleCapturedViewAt only starts the settle; the redraw lets the layout advance it frame
		// by frame.
		layout.invalidate();
	}
}
