/*
 * Feeds the footer grid of the index page from a list of footer entities set through setFooters.
 * Each cell is an image half the screen wide, loaded by Picasso when it has a URL. Its click
 * handler is a FooterClickListener that calls back into reportFooterClick to log a stats event
 * chosen by footer type.
 */
package com.meldalio.customer.view.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.IndexPage.ContentsEntity.FooterEntity;
import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;

import java.util.List;

/**
 * The Class FooterGridAdapter.
 */
public class FooterGridAdapter extends BaseAdapter {

	/** The footers. */
	List<FooterEntity> footers;

	/** The context. */
	Context context;

	/**
	 * Instantiates a new footer grid adapter.
	 * 
	 * @param context
	 *            the context
	 */
	public FooterGridAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Sets the footers.
	 * 
	 * @param footers
	 *            the new footers
	 */
	public void setFooters(List<FooterEntity> footers) {
		// Replacing the list and notifying redraws the grid; until this is called, a null list
		// makes getCount return 0.
		this.footers = footers;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return footers == null ? 0 : footers.size();
	}

	@Override
	public Object getItem(int position) {
		return footers == null ? null : footers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// 利用int 自带的序列作为id
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FooterItemHolder itemHolder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.index_footer_item, parent, false);
			itemHolder = new FooterItemHolder();
			itemHolder.image = (ImageView) convertView
					.findViewById(R.id.index_grid_itemImage);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.image
					.getLayoutParams();
			// On a 1080 px wide screen each cell image is set to 540 px wide. This is done only on
			// first inflation, because recycled views keep their parameters.
			layoutParams.width = StatusBarUtils.getScreenWidth(context) / 2;
			itemHolder.image.setLayoutParams(layoutParams);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (FooterItemHolder) convertView.getTag();
		}

		// When the URL is empty, no load is started for this cell.
		if (!TextUtils.isEmpty(footers.get(position).getUrl())) {
			Picasso.with(context).load(footers.get(position).getUrl())
					.into(itemHolder.image);
		}

		// A fresh listener is attached on every bind so a recycled view clicks through to its
		// current position.
		itemHolder.image.setOnClickListener(new FooterClickListener(this, position));
		return convertView;

	}
	/**
	 * Maps footer types 0, 1 and 2 to fixed event labels; any other type records nothing.
	 */
	void reportFooterClick(int type) {
		
		switch (type) {
		case 0:
			StatsDbManager.getInstance(context).recordEvent("点击","送礼有面子（首页下面的）");
			break;
		case 1:
			StatsDbManager.getInstance(context).recordEvent("点击","领红包（首页下面的）");
			break;
		case 2:
			StatsDbManager.getInstance(context).recordEvent("点击","违章查询");
			break;
		default:
			break;
		}

	}

	/**
	 * The Class FooterItemHolder.
	 */
	private class FooterItemHolder {

		/** The image. */
		ImageView image;
	}
}
