/*
 * Tells a list with a fast-scroll index which section holds a row and where each section starts.
 * The constructor turns the per-letter counts into a running sum of start positions. The two
 * lookups then read that array directly, or search it with a binary search.
 */
package com.meldalio.customer.view;

import android.widget.SectionIndexer;

/**
 * Section index of the brand list: the letters, and how many brands each letter has, in list order.
 */
public class BrandListAdapter implements SectionIndexer {

	/**
	 * Indices must line up with the counts given to the constructor. The array is returned as it
	 * is.
	 */
	private final String[] sections;

	/** List position of each section's first row; an empty section starts where the next one does. */
	private final int[] positions;

	/** Rows in all sections. */
	private final int count;

	/**
	 * For example, counts {2, 0, 3} give positions {0, 2, 2} and a total of 5 rows.
	 */
	public BrandListAdapter(String[] sections, int[] counts) {
		this.sections = sections;
		positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			positions[i] = position;
			position += counts[i];
		}
		count = position;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/** The first row of the section, or -1 for no such section. */
	@Override
	public int getPositionForSection(int section) {
		// Both a negative index and an index past the last section give -1.
		if (section < 0 || section >= positions.length) {
			return -1;
		}
		return positions[section];
	}

	/** The section holding the row, or -1 for a row outside the list. */
	@Override
	public int getSectionForPosition(int position) {
		// Checking this bound first also covers a list with no sections, whose total is 0.
		if (position < 0 || position >= count) {
			return -1;
		}
		// The last section starting at or before the row; an empty section never is, since the
		// next one starts at the same place.
		int low = 0;
		int high = positions.length - 1;
		while (low < high) {
			// Rounding the middle up guarantees that low = middle always makes progress. With
			// positions {0, 2, 2} and row 2, middle is 1 and then 2, giving section 2. Row 1 gives
			// section 0.
			int middle = (low + high + 1) / 2;
			if (positions[middle] <= position) {
				low = middle;
			} else {
				high = middle - 1;
			}
		}
		return low;
	}
}
