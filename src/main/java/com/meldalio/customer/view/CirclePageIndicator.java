/*
 * Draws one circle per page of a ViewPager, with the selected page filled and the others outlined.
 * setViewPager registers the indicator on the pager and reads the current page. onPageSelected
 * then tracks the page and redraws, and every pager event is passed on to the optional listener
 * set through setOnPageChangeListener. Nothing is drawn until a pager with an adapter is set.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current one filled. It passes the pager's page events on
 * to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The radius is 4dp. At density 2 that is 8px, which gives a spacing of 24px between circle
	 * centres.
	 */
	private final float radius;

	private ViewPager viewPager;

	/**
	 * This listener takes the place of adding a second one to the pager. It gets the same three
	 * callbacks after the indicator has handled them.
	 */
	private ViewPager.OnPageChangeListener listener;

	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 4 * density;
		fillPaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(0xFFAAAAAA);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Each call adds this indicator to the pager's listeners.
		pager.addOnPageChangeListener(this);
		// The pager's current item is read here because onPageSelected fires only on later
		// changes.
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 2, the height is 16 + 2 for the stroke + 1 = 19px plus the vertical padding.
		// The stroke is added because it extends past the radius.
		int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float spacing = 3 * radius;
		// This centres the row. With width 300, 3 pages and spacing 24, the first centre is (300 −
		// 48) / 2 = 126, and the others are at 150 and 174.
		float x = (getWidth() - (count - 1) * spacing) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// A currentPage outside 0..count−1 fills no circle.
			canvas.drawCircle(x + i * spacing, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}
}
