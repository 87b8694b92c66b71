/*
 * A View that animates itself. onDraw draws a 270-degree arc whose start angle comes from the
 * uptime clock, then asks for another frame while the view is VISIBLE. It needs no timer and holds
 * no animation state, so the spin speed does not depend on how often it redraws.
 */
package com.meldalio.customer.view.sweet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc, shown while something loads. It turns for as long as it is visible.
 */
public class ProgressWheel extends View {

	/** Milliseconds for one full turn. */
	private static final int TURN_TIME = 1000;

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF bounds = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(3 * density);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setColor(0xFFFF6633);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 40dp when the layout leaves the size open.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		// resolveSize keeps the 40 dp default under AT_MOST when it fits, and uses the layout's
		// size when it is EXACTLY.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by a full stroke width, so the thick, round-capped stroke stays inside the view on
		// every side.
		float inset = barPaint.getStrokeWidth();
		float side = Math.min(getWidth(), getHeight()) - 2 * inset;
		float left = (getWidth() - side) / 2;
		float top = (getHeight() - side) / 2;
		// A square centred in the view, so the arc stays round in a view that is not square.
		bounds.set(left, top, left + side, top + side);
		// The start angle follows the clock, so the arc keeps turning at the same speed.
		float start = (SystemClock.uptimeMillis() % TURN_TIME) * 360f / TURN_TIME;
		canvas.drawArc(bounds, start, 270, false, barPaint);
		// Frames are requested only while this view is VISIBLE; once it is hidden, the loop stops
		// after its next draw.
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
