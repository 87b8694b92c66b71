/*
 * Shows time-slot choices in a list or grid, one row per SelectTimeBean, with a label and a status
 * name. Slots marked disabled are drawn grey and the rest in a fixed accent colour.
 */
package com.meldalio.customer.view.index;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.javabean.SelectTimeBean;

import java.util.ArrayList;

/**
 * 
 * SelectTimeAdapter
 * 
 */
public class SelectTimeAdapter extends BaseAdapter {

	Context context;

	LayoutInflater inflater;

	ArrayList<SelectTimeBean> items;
	
	/**
	 * Parsed once per adapter and reused for every enabled row.
	 */
	private int enabledColor= Color.parseColor("#ffff6633");

	public SelectTimeAdapter(Context context, ArrayList<SelectTimeBean> items) {
		super();

		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeItemHolder holder = null;

		if (convertView == null) {
			// Inflated without a parent, so the layout's root parameters are not applied from a
			// container.
			convertView = inflater.inflate(R.layout.item_order_time_select,
					null);

			holder = new TimeItemHolder();
			holder.timeText = (TextView) convertView
					.findViewById(R.id.order_time_grid_item);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.order_status_grid_item);

			convertView.setTag(holder);
		} else {
			holder = (TimeItemHolder) convertView.getTag();
		}

		

		holder.timeText.setText(items.get(position).getLabel());
		holder.statusText.setText(items.get(position).getYy_name());
		// Only a disabled value of 1 greys a row. Both branches set the colour, so a recycled view
		// never keeps a previous slot's colour.
		if (items.get(position).getDisabled() == 1) {
			holder.statusText.setTextColor(Color.GRAY);
			holder.timeText.setTextColor(Color.GRAY);
		}else{
			holder.statusText.setTextColor(enabledColor);
			holder.timeText.setTextColor(enabledColor);
		}
		return convertView;
	}

	/**
	 * Caches the two text views in the row's tag, so rebinding skips findViewById.
	 */
	class TimeItemHolder {

		TextView timeText;
		TextView statusText;

	}

}
