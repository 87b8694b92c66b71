/*
 * Shows a row of day buttons in a RecyclerView, one per DateOrderTime entry, and forwards taps to
 * an optional OnDateItemClickListener. onCreateViewHolder and onBindViewHolder only delegate to
 * createDateViewHolder and bindDateViewHolder, which inflate the button layout and then set each
 * button's text and background. Taps go through DateClickListener, which calls back with the
 * button and the position captured at bind time.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldalio.customer.R;
import com.meldalio.customer.javabean.DateOrderTime;

import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	private ArrayList<DateOrderTime> dates;
	/**
	 * Package-private so DateClickListener can read it on a tap. It must be set before rows are
	 * bound, or those rows get no click handler.
	 */
	OnDateItemClickListener listener;
	private int unselectedColor = Color.parseColor("#ffff6633");

	public DateAdapter(Context context, ArrayList<DateOrderTime> dates) {

		inflater = LayoutInflater.from(context);

		this.dates = dates;
	}

	public static interface OnDateItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnDateItemClickListener(OnDateItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so binding never runs against it.
		return dates == null ? 0 : dates.size();
	}

	public static class DateViewHolder extends RecyclerView.ViewHolder {

		Button dayButton;

		public DateViewHolder(View itemView) {
			super(itemView);
		}

	}

	public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {

		View view = inflater.inflate(R.layout.item_order_time_seven_buttons,
				parent, false);

		DateViewHolder holder = new DateViewHolder(view);

		holder.dayButton = (Button) view
				.findViewById(R.id.bt_order_time_day_item);

		return holder;
	}

	public void bindDateViewHolder(final DateViewHolder holder,
			final int position) {

		String dateText = dates.get(position).getDate();
		// When the text holds 年, everything up to and including the character right after it is
		// dropped. At least one character must follow 年, or substring throws.
		if (dateText != null && dateText.contains("年")) {
			dateText = dateText.substring(dateText.indexOf("年") + 2);
		}
		holder.dayButton.setText(dateText);

		// Only selectedPosition 1 is drawn white, and every other value uses unselectedColor.
		if (dates.get(position).getSelectedPosition() == 1)
			holder.dayButton.setBackgroundColor(Color.WHITE);
		else
			holder.dayButton.setBackgroundColor(unselectedColor);

		// A listener set after a row was bound reaches that row only once the row is bound again.
		if (listener != null) {
			holder.dayButton.setOnClickListener(new DateClickListener(this,
					holder, position));
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createDateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		bindDateViewHolder((DateViewHolder) holder, position);
	}

}
