/*
 * Records the list view's content height once the first layout pass has run, then unregisters
 * itself so it fires only once.
 */
package com.meldalio.customer.view;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final XListView listView;

	XListViewLayoutListener(XListView listView){
		this.listView = listView;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		listView.contentHeight = listView.contentView.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
