/*
 * A TextView styled as a red pill that shows a count. It can be placed by a layout, or attached in
 * code over a target view with setTargetView, which wraps the target in a FrameLayout when needed.
 * The default FrameLayout params with END|TOP gravity are what put it in the corner. setHideOnNull
 * decides whether setBadgeCount hides a zero.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red round count, laid over the corner of a target view or placed by a layout.
 */
public class BadgeView extends TextView {

	/**
	 * This is on by default, so a new badge hides a count of 0.
	 */
	private boolean hideOnNull = true;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Default params are set only when none exist yet. A layout that adds the badge with its
		// own params replaces them.
		if (getLayoutParams() == null) {
			setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
		}
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		// At density 2, the padding is 10px across and 2px up and down.
		setPadding(dp(5), dp(1), dp(5), dp(1));
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFFFF3B30);
		background.setCornerRadius(dp(9));
		setBackground(background);
	}

	/** With this set, a count of 0 hides the badge. */
	public void setHideOnNull(boolean hideOnNull) {
		this.hideOnNull = hideOnNull;
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		// INVISIBLE keeps the badge's space, so the layout does not move. Negative counts are
		// shown as they are.
		setVisibility(hideOnNull && count == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	/** Margins in dp, used when the badge sits in a FrameLayout over its target. */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		ViewGroup.LayoutParams params = getLayoutParams();
		// Params that are not margin params, for example in a plain ViewGroup, leave the call
		// without effect.
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(dp(left), dp(top), dp(right), dp(bottom));
			// Setting the params again is what makes the new margins take effect in a new layout
			// pass.
			setLayoutParams(params);
		}
	}

	/**
	 * Lays the badge over the target's top right corner. A target outside a FrameLayout is
	 * wrapped in one that takes its place and layout params.
	 */
	public void setTargetView(View target) {
		// A view can have only one parent, and addView throws if it already has one, so the badge
		// is detached first.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		ViewParent parent = target.getParent();
		// When the parent is already a FrameLayout, the badge's own gravity places it within that
		// frame, at the frame's corner.
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			group.removeView(target);
			FrameLayout box = new FrameLayout(getContext());
			// The box takes the target's index and params, so the target's siblings keep their
			// place.
			group.addView(box, index, params);
			box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The badge is added after the target, so it is drawn over it.
			box.addView(this);
		}
	}

	private int dp(int value) {
		// Adding 0.5 rounds to the nearest pixel. For example, 5dp at density 1.5 is 7.5 plus 0.5,
		// giving 8px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
