/*
 * Builds one page of the home header from a list of entries. Each entry becomes a cell with an
 * icon over its name in a 4×2 grid of equal cells. setData discards the old views and builds the
 * grid again, loads icons with Picasso, and gives each filled cell a HeaderItemClickListener with
 * this page and the cell's position.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldalio.customer.javabean.IndexPage.ContentsEntity.HeaderEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page of the home header: up to 8 entries in 2 rows of 4, each an icon over its name.
 * A tap opens the entry's function.
 */
public class FooterGridPage extends LinearLayout {

	private static final int COLUMNS = 4;

	private static final int ROWS = 2;

	/**
	 * setData replaces this together with the views. It is left package-visible and is not read
	 * inside this class.
	 */
	List<HeaderEntity> items;

	public FooterGridPage(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * items must not be null. Entries beyond the eighth are never shown.
	 */
	public void setData(List<HeaderEntity> items) {
		this.items = items;
		// Old cells are removed first so that calling setData again does not stack a second grid.
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		int iconSize = (int) (40 * density);
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			// Height 0 with weight 1 splits the page's height evenly between the two rows.
			addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			for (int column = 0; column < COLUMNS; column++) {
				// For example, row 1 and column 2 give position 6, the seventh entry.
				int position = row * COLUMNS + column;
				LinearLayout cell = new LinearLayout(getContext());
				cell.setOrientation(VERTICAL);
				cell.setGravity(Gravity.CENTER);
				// Cells past the last entry stay empty, keeping the grid aligned.
				if (position < items.size()) {
					HeaderEntity item = items.get(position);
					ImageView icon = new ImageView(getContext());
					icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
					cell.addView(icon, new LayoutParams(iconSize, iconSize));
					// An entry without a URL keeps a blank icon of the same size, so the cells
					// still line up.
					if (!TextUtils.isEmpty(item.getUrl())) {
						Picasso.with(getContext()).load(item.getUrl()).into(icon);
					}
					TextView name = new TextView(getContext());
					name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					name.setTextColor(0xFF333333);
					name.setGravity(Gravity.CENTER);
					name.setPadding(0, (int) (5 * density), 0, 0);
					name.setText(item.getName());
					cell.addView(name);
					cell.setOnClickListener(new HeaderItemClickListener(this, position));
				}
				// Width 0 with weight 1 gives each of the four cells a quarter of the row.
				rowLayout.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
	}
}
