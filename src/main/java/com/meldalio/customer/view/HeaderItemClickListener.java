/*
 * Handles a tap on one entry of a FooterGridPage. It looks up the HeaderEntity at its fixed
 * position in the page's items when the tap happens, then passes that entity's web type, function,
 * type, name and web URL to StatusBarUtils.openFunction with the page's context.
 */
package com.meldalio.customer.view;

import android.view.View;

import com.meldalio.customer.javabean.IndexPage.ContentsEntity.HeaderEntity;
import com.meldalio.customer.util.StatusBarUtils;

/**
 * Opens the function of a home header entry, as the footer entries do.
 */
class HeaderItemClickListener implements View.OnClickListener {

	final FooterGridPage page;
	/**
	 * Index into page.items, fixed at construction; the list must still hold an entry at this
	 * index whenever the view is tapped.
	 */
	final int position;

	HeaderItemClickListener(FooterGridPage page, int position) {
		this.page = page;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HeaderEntity item = page.items.get(position);
		StatusBarUtils.openFunction(page.getContext(), item.getWebType(), item.getFunction(),
				item.getType(), item.getName(), item.getWeburl());
	}
}
