package com.meldalio.customer.view.index;

import android.widget.GridView;

/**
 * The Class FooterViewHolder.
 */
class FooterViewHolder{
	
	/** The grid. */
	GridView grid;
}
