/*
 * Draws one horizontal dashed line through the vertical centre of the view, from the left padding
 * to the right padding. The dashes are 4dp long with 3dp gaps and a 1dp stroke.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal dashed line across the middle of the view, used as a row separator.
 */
public class DashedView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The path is reused across draws, which is why onDraw resets it before drawing.
	 */
	private final Path path = new Path();

	public DashedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		paint.setColor(0xFFCCCCCC);
		paint.setPathEffect(new DashPathEffect(new float[] { 4 * density, 3 * density }, 0));
		// Dash effects on paths are drawn reliably only in software.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		// Without the reset, every draw would add another segment to the path.
		path.reset();
		path.moveTo(getPaddingLeft(), y);
		path.lineTo(getWidth() - getPaddingRight(), y);
		canvas.drawPath(path, paint);
	}
}
