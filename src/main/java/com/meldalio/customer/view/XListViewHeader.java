package com.meldalio.customer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldalio.customer.R;

/**
 * 
 * XListViewHeader
 * 
 * 下拉刷新布件。
 * 
 *
 */
public class XListViewHeader extends LinearLayout {
	/** The container. */
	private LinearLayout container;

	/** The arrow. */
	private ImageView arrow;

	/** The progress bar. */
	private ProgressBar progressBar;

	/** The hint text. */
	private TextView hintText;

	/** The rotate. */
	private Animation rotateUp, rotateDown;

	/** The state: 0 normal, 1 ready, 2 loading. */
	private int state;

	/** The Constant flip angle. */
	private final int FLIP_ANGLE = 180;

	/**
	 * Instantiates a new xlist view header.
	 * 
	 * @param context
	 *            the context
	 */
	public XListViewHeader(Context context) {
		super(context);
		state = 0;
		init(context);
	}

	/**
	 * Inits the views.
	 * 
	 * @param context the context
	 */
	private void init(Context context) {

		// 最初的高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// The container starts at zero height and only grows through setVisiableHeight.
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, lp);
		// Bottom gravity keeps the header content on the bottom edge as the container grows from
		// zero.
		setGravity(Gravity.BOTTOM);

		arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// The arrow flips 180 degrees about its centre. Fill-after keeps it flipped once the
		// animation ends.
		rotateUp = new RotateAnimation(0, -FLIP_ANGLE,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-FLIP_ANGLE, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	/**
	 * Sets the state.
	 * 
	 * @param state the new state
	 */
	public void setState(int state) {
		// Repeating the current state is ignored, so animations don't restart on every call.
		if (state == this.state) {
			return;
		}

		if (state == 2) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0:
			// Only ready to normal rotates the arrow back. Leaving loading just clears it, because
			// loading hid the arrow without rotating it.
			if (this.state == 1) {
				arrow.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrow.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				arrow.clearAnimation();
				arrow.startAnimation(rotateUp);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		}

		this.state = state;
	}

	/**
	 * Gets the visiable height.
	 * 
	 * @return the visiable height
	 */
	public int getVisiableHeight() {
		return container.getHeight();
	}

	/**
	 * Sets the visiable height.
	 * 
	 * @param height the new visiable height
	 */
	public void setVisiableHeight(int height) {
		// Negative heights are clamped to zero, not ignored.
		if (height < 0)
			height = 0;

		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
