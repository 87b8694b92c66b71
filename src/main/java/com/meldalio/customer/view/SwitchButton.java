/*
 * A CompoundButton drawn entirely in onDraw: a rounded track coloured by the checked state, with a
 * knob at the left end when off and at the right when on. CompoundButton's own click handling
 * toggles the state, and setChecked is overridden to redraw. The listener is also kept in a field,
 * so setCheckedWithOutCallback can detach it and put it back around a change.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap toggles it.
 */
public class SwitchButton extends CompoundButton {

	private static final int ON_COLOR = 0xFF4CD964;

	private static final int OFF_COLOR = 0xFFDDDDDD;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF track = new RectF();

	/**
	 * Copy of the listener handed to super, needed because setCheckedWithOutCallback clears
	 * super's and must restore it.
	 */
	private OnCheckedChangeListener listener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	/**
	 * Sets the state without telling the listener.
	 */
	public void setCheckedWithOutCallback(boolean checked) {
		// During setChecked, CompoundButton has no listener to notify; the saved one goes back
		// straight afterwards.
		super.setOnCheckedChangeListener(null);
		setChecked(checked);
		super.setOnCheckedChangeListener(listener);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// A redraw is forced so that the track colour and knob position follow the new state.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 50 x 30 dp when the layout leaves the size open.
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps these defaults under AT_MOST when they fit, and uses the layout's size
		// when it is EXACTLY.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		float radius = height / 2;
		track.set(0, 0, getWidth(), height);
		paint.setColor(isChecked() ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(track, radius, radius, paint);
		float border = height / 15;
		// Example: 150 × 90 px gives radius 45 and border 6, so the knob has radius 39 and its
		// centre sits at x 45 when off and x 105 when on.
		float knobX = isChecked() ? getWidth() - radius : radius;
		paint.setColor(isEnabled() ? Color.WHITE : 0xFFF5F5F5);
		canvas.drawCircle(knobX, radius, radius - border, paint);
	}
}
