// Stands in for the SwipeBack library's layout: drags its content from one edge and finishes the activity when dragged far enough.
package com.swipeback.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TransitionType extends FrameLayout {

    /** The edge a drag starts from. */
    public enum Side {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface OnSwipeBackListener {
        /** percent: offset over the finish distance; realOffset: offset over the layout's size. */
        void onSwipeScroll(float percent, float realOffset);
    }

    /** Part of the width or height past which a released drag finishes the activity. */
    private static final float FINISH_FRACTION = 0.25f;

    private final ViewDragHelper dragHelper;
    private Side side = Side.LEFT;
    private OnSwipeBackListener listener;
    /** Where the drag has put the content. */
    private int dragLeft;
    private int dragTop;
    private int offset;

    public TransitionType(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        setDragEdge(side);
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        this.listener = listener;
    }

    public void setDragEdge(Side side) {
        this.side = side;
        int[] edges = {ViewDragHelper.EDGE_LEFT, ViewDragHelper.EDGE_TOP,
                ViewDragHelper.EDGE_RIGHT, ViewDragHelper.EDGE_BOTTOM};
        dragHelper.setEdgeTrackingEnabled(edges[side.ordinal()]);
    }

    private boolean horizontal() {
        return side == Side.LEFT || side == Side.RIGHT;
    }

    /** Drag distance along the axis of the edge. */
    private int range() {
        return horizontal() ? getWidth() : getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // fills the space it is given, so the mask below shows only where the content moved away
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // a layout pass during a drag keeps the content where the drag put it
        if (getChildCount() > 0) {
            getChildAt(0).offsetLeftAndRight(dragLeft);
            getChildAt(0).offsetTopAndBottom(dragTop);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // only a drag that starts at the edge moves the content
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (getChildCount() > 0) {
                dragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontal() ? range() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return horizontal() ? 0 : range();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (side == Side.LEFT) return Math.max(0, Math.min(left, range()));
            if (side == Side.RIGHT) return Math.min(0, Math.max(left, -range()));
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (side == Side.TOP) return Math.max(0, Math.min(top, range()));
            if (side == Side.BOTTOM) return Math.min(0, Math.max(top, -range()));
            return 0;
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            dragLeft = left;
            dragTop = top;
            offset = Math.abs(horizontal() ? left : top);
            if (range() > 0 && listener != null) {
                listener.onSwipeScroll(offset / (range() * FINISH_FRACTION), (float) offset / range());
            }
            if (range() > 0 && offset >= range() && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            float velocity = horizontal() ? xvel : yvel;
            if (side == Side.RIGHT || side == Side.BOTTOM) {
                velocity = -velocity;
            }
            boolean away = offset > range() * FINISH_FRACTION || velocity > dragHelper.getMinVelocity() * 10;
            int end = away ? range() : 0;
            if (side == Side.RIGHT || side == Side.BOTTOM) {
                end = -end;
            }
            if (horizontal()) {
                dragHelper.settleCapturedViewAt(end, 0);
            } else {
                dragHelper.settleCapturedViewAt(0, end);
            }
            ViewCompat.postInvalidateOnAnimation(TransitionType.this);
        }
    }
}
