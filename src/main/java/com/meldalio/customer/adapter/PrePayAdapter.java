/*
 * Lists PrePayDetail records in a RecyclerView; each row shows time, type and a signed amount.
 * onCreateViewHolder and onBindViewHolder only cast and delegate to createPrePayViewHolder and
 * bindPrePayViewHolder, which inflate the row layout and fill its three text views.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.javabean.PrePayDetail;

import java.util.ArrayList;

public class PrePayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private ArrayList<PrePayDetail> prePayDetails;

	public PrePayAdapter(Context context, ArrayList<PrePayDetail> prePayDetails) {
		this.context = context;
		this.prePayDetails = prePayDetails;
	}

	public static class PrePayViewHolder extends RecyclerView.ViewHolder {

		private TextView time;
		private TextView type;
		private TextView amount;

		public PrePayViewHolder(View view) {
			super(view);
			time = (TextView) view.findViewById(R.id.item_prepay_time);
			type = (TextView) view.findViewById(R.id.item_prepay_type);
			amount = (TextView) view.findViewById(R.id.item_prepay_amount);
		}

	}

	public PrePayViewHolder createPrePayViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_prepay_detail, parent, false);

		return new PrePayViewHolder(view);
	}

	public void bindPrePayViewHolder(PrePayViewHolder holder, int position) {
		// c_type 0 shows the amount in green with a plus sign, and any other value shows it in
		// black with a minus sign. For example, amount 50 shows "+50" for c_type 0 and "-50" for
		// c_type 1. Both branches set the color, so a recycled row never keeps the other branch's
		// color.
		if (prePayDetails.get(position).getC_type() == 0) {
			holder.amount.setTextColor(Color.GREEN);
			holder.amount.setText("+" + prePayDetails.get(position).getAmount());
		} else {
			holder.amount.setTextColor(Color.BLACK);
			holder.amount
					.setText("-" + prePayDetails.get(position).getAmount());
		}
		holder.time.setText(prePayDetails.get(position).getTime());
		holder.type.setText(prePayDetails.get(position).getType());
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so binding never touches it.
		return prePayDetails == null ? 0 : prePayDetails.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPrePayViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		bindPrePayViewHolder((PrePayViewHolder)holder, position);
	}

}
