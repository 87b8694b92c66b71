/*
 * Opens whatever a clicked banner points to, using the banner at the index this listener was built
 * with in the adapter's banner list.
 */
package com.meldalio.customer.view.index;

import android.view.View;

import com.meldalio.customer.util.StatsDbManager;
import com.meldalio.customer.util.StatusBarUtils;

class BannerClickListener implements View.OnClickListener {

	final BannerPagerAdapter adapter;
	final int position;

	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		int webType = this.adapter.banners.get(position).getWebType();

		int function = this.adapter.banners.get(position).getFunction();

		String propertyName = this.adapter.banners.get(position).getName();

		String weburl = this.adapter.banners.get(position).getWeburl();

		if(!weburl.contains("http://") && !weburl.contains("https://"))
			weburl="http://"+weburl;

		// Only banners with webType 1 log a stats event; all banners then go to openFunction with
		// type 0.
		if (webType==1)
			StatsDbManager.getInstance(this.adapter.context).recordEvent("点击", "活动banner "+propertyName);

		StatusBarUtils.openFunction(this.adapter.context, webType, function, 0,
				propertyName, weburl);

	}

}
