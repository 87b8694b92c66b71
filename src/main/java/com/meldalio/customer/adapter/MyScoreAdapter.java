/*
 * Lists MyScore records in a ListView; each row shows the service name and money joined by a
 * full-width comma, a formatted creation time, and the score. getView reuses recycled rows through
 * a ScoreViewHolder stored in the view's tag, so the three findViewById lookups run only when a
 * row is first inflated.
 */
package com.meldalio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.javabean.MyScore;
import com.meldalio.customer.util.TimeUtils;

import java.util.List;

public class MyScoreAdapter extends BaseAdapter {

	private List<MyScore> scores;
	private Context context;
	/**
	 * Scratch reference that is reassigned on every getView call; it carries no state between
	 * rows.
	 */
	private ScoreViewHolder holder;
	
	public MyScoreAdapter(List<MyScore> scores,Context context) {
		this.scores = scores;
		this.context = context;
		
	}
	
	@Override
	public int getCount() {
		return scores == null? 0:scores.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list; otherwise an out-of-range position throws from the list.
		return scores == null? null : scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(null == convertView) {
			holder = new ScoreViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.myscore_listview_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.myscore_listview_item_content);
			holder.score = (TextView) convertView.findViewById(R.id.myscore_listview_item_score);
			holder.time = (TextView) convertView.findViewById(R.id.myscore_listview_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ScoreViewHolder) convertView.getTag();
		}
		
		
		MyScore score = scores.get(position);
		
		holder.content.setText(score.getServiceName() + "，" + score.getMoney());
		holder.time.setText(TimeUtils.formatTimestamp(score.getCreateTime()));
		holder.score.setText(score.getScore());
		
		
		return convertView;
	}

	class ScoreViewHolder {
		TextView content;
		TextView time;
		TextView score;
	}
	
	
}
