/*
 * Abstract base for UltimateRecyclerView adapters. It supplies the header hooks as no-ops and maps
 * row positions past an optional custom header.
 */
package com.meldalio.customer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * Base of the order and coupon lists: rows without sticky headers, and a plain holder for the
 * load-more view the library's adapter adds.
 */
public abstract class PlainUltimateViewAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder> {

	/**
	 * The index into the list's contents of a row's position: a header row shifts the contents down
	 * by one.
	 */
	protected int contentIndex(int position) {
		// With customHeaderView set, position 1 maps to index 0, and position 0, the header
		// itself, maps to -1.
		return customHeaderView != null ? position - 1 : position;
	}

	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public long generateHeaderId(int position) {
		// The same -1 for every row, so no row is grouped under a header.
		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// No holder is created here, so nothing is bound below.
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}
}
