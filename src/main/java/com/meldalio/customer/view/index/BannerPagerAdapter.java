/*
 * Supplies the pages of a looping banner pager. It reports a huge page count and maps each page
 * position onto the banner list with a modulo, so swiping seems endless. Each page is an image
 * loaded by Picasso, with a BannerClickListener holding the mapped index.
 */
package com.meldalio.customer.view.index;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.IndexPage.ContentsEntity.BannerEntity;

import java.util.List;

/**
 * 
 * BannerPagerAdapter
 */
public class BannerPagerAdapter extends PagerAdapter {

	List<BannerEntity> banners;
	Context context;

	private LayoutInflater inflater;

	public BannerPagerAdapter(Context context, List<BannerEntity> banners) {
		super();
		this.context = context;
		this.banners = banners;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages let the pager scroll far in either direction from a middle
		// start; the real banner is chosen in instantiateItem.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = inflater.inflate(R.layout.index_banner_item, container,
				false);
		ImageView image = (ImageView) view
				.findViewById(R.id.index_banner_item_iv);

		if (banners.size() > 0) {
			// With 3 banners, page 1073741825 gives index 0, so positions repeat the list in
			// order.
			int index = position % banners.size();
			Picasso.with(context).load(banners.get(index).getPic())
					.into(image);
			
			setItemClick(image, index);
		}
		// The new page is added at index 0 and returned as its own key, which is what the identity
		// check in isViewFromObject expects.
		container.addView(view, 0);
		return view;
	}

	private void setItemClick(ImageView image, final int position) {
		image.setOnClickListener(new BannerClickListener(this, position));

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
