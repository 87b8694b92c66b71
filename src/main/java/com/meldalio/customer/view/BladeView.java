/*
 * Draws the letters A to Z in equal-height cells down the view and reports which letter is under a
 * touch. onTouchEvent maps the finger's y to a letter, highlights it through chosen and onDraw,
 * and calls the listener only when the letter changes. Lifting or cancelling the touch clears the
 * highlight.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z side bar: the letters one above the other; touching or sliding over a letter reports it.
 */
public class BladeView extends View {

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * The text is drawn centred on x, so each letter sits in the middle of the bar's width.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnItemClickListener listener;

	/** The letter under the finger, -1 when none. */
	private int chosen = -1;

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// The 12sp size is scaled by scaledDensity, so it follows the user's font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The height is divided evenly. With a height of 520px, each of the 26 cells is 20px tall.
		float cellHeight = (float) getHeight() / LETTERS.length();
		float x = getWidth() / 2f;
		// ascent() is negative, so this baseline puts the middle of the glyph box at the middle of
		// the cell.
		float baseline = (cellHeight - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(i == chosen ? 0xFFFF6633 : 0xFF666666);
			paint.setFakeBoldText(i == chosen);
			canvas.drawText(LETTERS.substring(i, i + 1), x, i * cellHeight + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Ending the gesture removes the highlight and the touch background, but does not call the
		// listener.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			setBackgroundColor(0);
			invalidate();
			return true;
		}
		// The darker background shows while the finger is on the bar.
		setBackgroundColor(0x22000000);
		// For example, y = 130 on a 520px bar gives 130/520×26 = 6.5, which becomes 6, the letter
		// "G".
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		// A finger that slides above or below the bar gives an index outside 0..25, so it is
		// clamped to A or Z.
		index = Math.max(0, Math.min(LETTERS.length() - 1, index));
		// Sliding within one letter reports it only once.
		if (index != chosen) {
			chosen = index;
			invalidate();
			if (listener != null) {
				listener.onItemClick(LETTERS.substring(index, index + 1));
			}
		}
		// Returning true for every event keeps the move events coming for the rest of the gesture.
		return true;
	}
}
