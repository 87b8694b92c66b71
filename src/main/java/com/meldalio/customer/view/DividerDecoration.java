/*
 * A RecyclerView decoration that leaves room after each item and draws the divider there.
 * getItemOffsets reserves the space, and onDraw paints the divider into it. Both read the
 * orientation from the same LinearLayoutManager check, so the space and the painting always match.
 */
package com.meldalio.customer.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a drawable between the items of a linear RecyclerView: after each item, on its right in
 * a horizontal list and below it in a vertical one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

	private final Drawable divider;

	public DividerDecoration(Drawable divider) {
		this.divider = divider;
	}

	/**
	 * Any layout manager that is not a LinearLayoutManager counts as vertical.
	 */
	private boolean isHorizontal(RecyclerView parent) {
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		return manager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (isHorizontal(parent)) {
			// The space is reserved on the right of every item, including the last one, by the
			// drawable's intrinsic width.
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		} else {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		boolean horizontal = isHorizontal(parent);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The cast assumes the children have RecyclerView params, which is what RecyclerView
			// gives its children.
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (horizontal) {
				// The divider starts past the item's right margin, inside the space that
				// getItemOffsets added.
				int left = child.getRight() + params.rightMargin;
				divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
			} else {
				// Below each item, the divider starts past the bottom margin and spans the item's
				// width.
				int top = child.getBottom() + params.bottomMargin;
				divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
			}
			divider.draw(c);
		}
	}
}
