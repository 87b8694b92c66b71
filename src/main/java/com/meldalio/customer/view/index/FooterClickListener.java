/*
 * Opens the target of a clicked footer grid cell, reading the footer at a fixed index from the
 * adapter's list.
 */
package com.meldalio.customer.view.index;

import android.view.View;

import com.meldalio.customer.util.StatusBarUtils;

class FooterClickListener implements View.OnClickListener {

	final FooterGridAdapter adapter;
	final int position;

	FooterClickListener(FooterGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int webType = this.adapter.footers.get(position).getWebType();

		int function = this.adapter.footers.get(position).getFunction();

		int type = this.adapter.footers.get(position).getType();

		String propertyName = this.adapter.footers.get(position).getName();

		String weburl = this.adapter.footers.get(position).getWeburl();

		// Stats are recorded only for webType 1; unlike banners, the footer's own type is passed
		// on to openFunction.
		if(webType ==1)
		   adapter.reportFooterClick(type);

		StatusBarUtils.openFunction(this.adapter.context, webType, function,
				type, propertyName, weburl);

	}
}
