/*
 * Forwards every click on the view it is attached to to the list view's handleClick.
 */
package com.meldalio.customer.view;

import android.view.View;

class XListViewClickListener implements View.OnClickListener{

	final XListView listView;

	XListViewClickListener(XListView listView){
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		listView.handleClick();
	}
}
