/*
 * Turns an EditText into a six-box PIN field. The constructor forces numeric password input of at
 * most LENGTH characters and attaches a SecretTextWatcher. onDraw paints the boxes and one dot per
 * character in place of the text. The watcher redraws after each edit and, once the text reaches
 * LENGTH, calls the listener set through setPassWordCompleteListener.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Pay password entry: six digits, drawn as six boxes with a dot for each digit typed. The
 * listener hears the password once the sixth digit is in.
 */
public class SecretEditText extends EditText {

	public interface PasswordChangeListener {
		void onPasswordComplete(String password);
	}

	/** Digits in a pay password. */
	static final int LENGTH = 6;

	/**
	 * Package-private so SecretTextWatcher can read it; while it is null, a complete password is
	 * not reported.
	 */
	PasswordChangeListener listener;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SecretEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter keeps the text at LENGTH characters or fewer, so the dots never run
		// past the last box.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setCursorVisible(false);
		// With no cursor and no long press, there is no text selection to show over the drawn
		// boxes.
		setLongClickable(false);
		setBackgroundColor(Color.WHITE);
		float density = getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(density);
		borderPaint.setColor(0xFFCCCCCC);
		dotPaint.setColor(0xFF333333);
		// Registered last, after the filters, so the watcher only ever sees text the filter has
		// already trimmed.
		addTextChangedListener(new SecretTextWatcher(this));
	}

	public void setPassWordCompleteListener(PasswordChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The boxes and dots stand in for the text, which is never drawn.
		float inset = borderPaint.getStrokeWidth() / 2;
		// Example: width 300 px at density 2 gives a 2 px stroke and a 1 px inset, so boxWidth is
		// (300 - 2) / 6 ≈ 49.67 and the five dividers fall at 1 + i × 49.67.
		float boxWidth = (getWidth() - 2 * inset) / LENGTH;
		float bottom = getHeight() - inset;
		canvas.drawRect(inset, inset, getWidth() - inset, bottom, borderPaint);
		for (int i = 1; i < LENGTH; i++) {
			float x = inset + i * boxWidth;
			canvas.drawLine(x, inset, x, bottom, borderPaint);
		}
		// The radius is an eighth of the smaller side of a box, so a dot takes a quarter of it and
		// stays well inside.
		float radius = Math.min(boxWidth, getHeight()) / 8;
		int typed = length();
		for (int i = 0; i < typed; i++) {
			// Dot i is centred in box i across and in the middle of the view's height.
			canvas.drawCircle(inset + (i + 0.5f) * boxWidth, getHeight() / 2f, radius, dotPaint);
		}
	}
}
