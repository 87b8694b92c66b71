/*
 * Splits the header entities into pages of at most 8 for a ViewPager, each page shown as a
 * FooterGridPage. Pages are built once per position, cached in a map and added to the container
 * only when first made. Because destroyItem does nothing and no state is saved, a built page stays
 * in the container for the adapter's lifetime.
 */
package com.meldalio.customer.view.index;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meldalio.customer.javabean.IndexPage.ContentsEntity.HeaderEntity;
import com.meldalio.customer.view.FooterGridPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class HeaderPagerAdapter.
 */
public class HeaderPagerAdapter extends PagerAdapter {

	private Context context;

	/**
	 * Cache keyed by page position, so instantiateItem returns the same view on later visits
	 * instead of rebuilding it.
	 */
	private HashMap<Integer, FooterGridPage> pages;

	private List<HeaderEntity> headerItems;

	private List<HeaderEntity> pageItems;

	public HeaderPagerAdapter(Context context, List<HeaderEntity> headerItems) {
		super();
		this.context = context;
		this.headerItems = headerItems;
		pages = new HashMap<Integer, FooterGridPage>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public int getCount() {
		// Ceiling of size / 8, for example 20 items give 3 pages and 16 give 2.
		return headerItems.size() % 8 == 0 ? headerItems.size() / 8 : headerItems.size() / 8 + 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FooterGridPage page = null;
		if (pages.containsKey(position)) {
			page = pages.get(position);
		} else {
			page = new FooterGridPage(context);
			pageItems = new ArrayList<HeaderEntity>();
			int start = position * 8;
			int size = start + 8;
			// A start beyond the list returns an empty page that is neither cached nor added.
			// Positions below getCount never reach this.
			if(start > headerItems.size()){
				return page;
			}
			for (int i = start; i < size; i++) {
				// Skips indexes past the end, so for 20 items page 2 (start 16) takes only items
				// 16 to 19.
				if(i + 1 > headerItems.size()){
					continue;
				}
				pageItems.add(headerItems.get(i));
			}
			page.setData(pageItems);
			pages.put(position, page);
			container.addView(page);
		}
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

}
