package com.meldalio.customer.view.index;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * adapter
 */
public interface ItemAdapter {
	/** Gets the count. */
	int getCount();

	/**
	 * Gets the row view.
	 * 
	 * @return the row view
	 */
	View getRowView(View convertView,ViewGroup parent);

	/**
	 * Register data set observer.
	 * 
	 * @param observer
	 *            the observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister data set observer.
	 * 
	 * @param observer
	 *            the observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Gets the view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 */
	View getView(int position, View convertView, ViewGroup parent);
}
