/*
 * Builds the index screen as a list of exactly three rows: a paged header grid, an auto-scrolling
 * banner and a footer grid. The view type equals the position, so each row is inflated once and
 * later reused through its holder. The banner row wires the pager adapter, dot indicators, a
 * fixed-speed scroller and a static AutoScrollHandler, and queues the first auto-scroll message.
 * The footer row's grid adapter is refreshed from the current content on every bind, so setContent
 * updates it.
 */
package com.meldalio.customer.view.index;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.R;
import com.meldalio.customer.javabean.IndexPage.ContentsEntity;
import com.meldalio.customer.util.DensityUtil;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.view.IndexBannerPager;
import com.meldalio.customer.view.handler.AutoScrollHandler;
import com.meldalio.customer.view.pager.BannerIndicatorListener;
import com.meldalio.customer.view.pager.FixedSpeedScroller;
import com.meldalio.customer.view.pager.HeaderIndicatorListener;

import java.lang.reflect.Field;

/**
 * The Class IndexPageAdapter.
 */
public class IndexPageAdapter extends BaseAdapter {

	private final int TYPE_HEADER = 0;

	private final int TYPE_BANNER = 1;

	private final int TYPE_FOOTER = 2;

	private final int VIEW_TYPE = 3;

	private final int PAGE_SIZE = 8;

	private Context context;

	private LayoutInflater inflater;

	private ContentsEntity content;

	private RelativeLayout.LayoutParams headerParams;

	private FooterGridAdapter footerAdapter;

	private LinearLayout.LayoutParams footerParams;

	private BannerViewHolder bannerHolder = null;

	/**
	 * Static, so the auto-scroll handler created by the last banner row is reachable from outside
	 * this adapter; it stays null until a banner with at least two items is inflated.
	 */
	public static AutoScrollHandler handler;

	private BannerPagerAdapter bannerAdapter;

	private int bannerStartPosition;

	private void scheduleAutoScroll() {
		// message 1: auto scroll
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * Align start position.
	 *
	 * @param length
	 *            the length
	 */
	private void alignStartPosition(int length) {
		bannerStartPosition = Integer.MAX_VALUE / 2;
		// Moves up from Integer.MAX_VALUE / 2 to the next multiple of length, so position % length
		// is 0 and the first banner shows first. For length 2, 1073741823 becomes 1073741824.
		while (bannerStartPosition % length != 0) {
			bannerStartPosition++;
		}
	}

	/**
	 * Adds the circle indicators.
	 *
	 * @param indicators
	 *            the indicators
	 * @param parent
	 *            the parent
	 */
	private void addCircleIndicators(ImageView[] indicators, LinearLayout parent) {

		for (int i = 0; i < indicators.length; i++) {
			// 指示器小圆点
			ImageView indicatorView = new ImageView(context);

			// Dots scale with the screen: on a 1080 px screen each is 21 px with 7 px margins on
			// both sides.
			int dotSize = StatusBarUtils.getScreenWidth(context) / 50;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			// 外间距
			params.setMargins(dotSize / 3, 0, dotSize / 3, 0);
			indicatorView.setLayoutParams(params);

			// The first dot starts focused, matching the pager's starting page.
			if (i == 0) {
				indicatorView.setBackgroundResource(R.drawable.circle_banner_focus);
			} else {
				indicatorView.setBackgroundResource(R.drawable.circle_banner_default);
			}

			indicators[i] = indicatorView;
			// add to circle container
			parent.addView(indicatorView);
		}

		parent.setVisibility(View.VISIBLE);

	}

	public IndexPageAdapter(Context context, ContentsEntity content) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.content = content;
	}

	@Override
	public int getCount() {
		// Always header, banner and footer; content is assumed to provide all three lists.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			content.getHeader();
		} else if (position == 1) {
			content.getBanner();
		} else if (position == 2) {
			content.getFooter();
		}
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return this.VIEW_TYPE;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.d("position = "+position);
		View row = convertView;

		HeaderViewHolder headerHolder = null;

		FooterViewHolder footerHolder = null;

		int type = getItemViewType(position);

		if (convertView == null) {
			LogUtils.d("convertView 为空哦。");
			switch (type) {
			case TYPE_HEADER:

				// head holder
				row = inflater.inflate(R.layout.index_header, parent, false);
				headerHolder = new HeaderViewHolder();
				headerHolder.pager = (ViewPager) row.findViewById(R.id.index_viewpager);
				headerHolder.adapter = new HeaderPagerAdapter(context, content.getHeader());
				headerHolder.circles = (LinearLayout) row.findViewById(R.id.index_header_circles);
				headerHolder.container = (FrameLayout) row.findViewById(R.id.layout_index_header);
				headerParams = (RelativeLayout.LayoutParams) headerHolder.container.getLayoutParams();
				// The header area is half the screen width tall.
				headerParams.height = StatusBarUtils.getScreenWidth(context) / 2;
				headerHolder.container.setLayoutParams(headerParams);
				headerHolder.pager.setAdapter(headerHolder.adapter);
				int size = content.getHeader().size();
				// Dots are shown only when the items need more than one page of 8; 20 items give 3
				// dots.
				if(size > PAGE_SIZE){
					ImageView[] indicators = new ImageView[size % PAGE_SIZE == 0 ? size / PAGE_SIZE : size / PAGE_SIZE + 1];
					addCircleIndicators(indicators, headerHolder.circles);
					HeaderIndicatorListener listener = new HeaderIndicatorListener(indicators);
					headerHolder.pager.setOnPageChangeListener(listener);
				}
				row.setTag(headerHolder);
				break;
			case TYPE_BANNER:
				row = inflater.inflate(R.layout.index_banner, parent, false);
				bannerHolder = new BannerViewHolder();
				bannerHolder.pager = (IndexBannerPager) row.findViewById(R.id.index_banner_viewpager);
				bannerHolder.circles = (LinearLayout) row.findViewById(R.id.index_banner_circles);
				size = content.getBanner().size();
				bannerHolder.pager.setSize(size);
				// A single banner or none gets no dots and no auto-scroll, and the pager's
				// setScanScroll(false) is used.
				if (size <= 1) {
					bannerAdapter = new BannerPagerAdapter(context, content.getBanner());
					bannerHolder.pager.setAdapter(bannerAdapter);
					bannerHolder.pager.setScanScroll(false);
				} else {
					ImageView[] indicators = new ImageView[size];
					addCircleIndicators(indicators, bannerHolder.circles);

					bannerAdapter = new BannerPagerAdapter(context, content.getBanner());
					bannerHolder.pager.setAdapter(bannerAdapter);
					bannerHolder.pager.setScanScroll(true);

					// Replaces ViewPager's field mScroller with a FixedSpeedScroller by reflection. If
					// this fails, the error is printed and the pager keeps its own value.
					try {
						Field mField;
						mField = ViewPager.class.getDeclaredField("mScroller");
						mField.setAccessible(true);
						FixedSpeedScroller scroller = new FixedSpeedScroller(context, new AccelerateInterpolator(0.5F));
						mField.set(bannerHolder.pager, scroller);
					} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
						e.printStackTrace();
					}
					// The pager starts at the aligned middle position so that it can be swiped in
					// both directions and shows banner 0.
					alignStartPosition(size);
					bannerHolder.pager.setCurrentItem(bannerStartPosition);

					BannerIndicatorListener listener = new BannerIndicatorListener(indicators);
					bannerHolder.pager.setOnPageChangeListener(listener);
					
					// The handler drives the pager; message 1 is sent 3000 ms later to start
					// auto-scrolling.
					handler = new AutoScrollHandler(bannerHolder.pager, context);
					scheduleAutoScroll();
					
					row.setTag(bannerHolder);
				}
				break;
			case TYPE_FOOTER:
				row = inflater.inflate(R.layout.index_footer, parent, false);
				footerHolder = new FooterViewHolder();
				footerHolder.grid = (GridView) row.findViewById(R.id.gridview);
				footerAdapter = new FooterGridAdapter(context);
				footerParams = (LinearLayout.LayoutParams) footerHolder.grid.getLayoutParams();
				// Each footer adds 50 dp of height, so 4 footers give a 200 dp grid.
				int footerSize = content.getFooter().size() * 100 / 2;
				footerParams.height = DensityUtil.dpToPx(context, footerSize);
				footerHolder.grid.setLayoutParams(footerParams);
				row.setTag(footerHolder);
				break;
			}
		} else {
			LogUtils.d("convertView 不为空哦。");
			switch (type) {
			case TYPE_HEADER:
				headerHolder = (HeaderViewHolder) row.getTag();
				break;
			case TYPE_BANNER:
				bannerHolder = (BannerViewHolder) row.getTag();
				// On reuse, message 3 is sent to the existing handler instead of rebuilding the
				// banner.
				if (handler != null) {
					// message 3: refresh
					handler.sendEmptyMessage(3);
				}
				break;
			case TYPE_FOOTER:
				footerHolder = (FooterViewHolder) row.getTag();
				break;
			}
		}

		switch (type) {
		case TYPE_FOOTER:
			// Runs on both fresh and reused footer rows, so new content from setContent reaches
			// the grid.
			footerHolder.grid.setAdapter(footerAdapter);
			footerAdapter.setFooters(content.getFooter());
			break;
		}

		return row;
	}

	public void setContent(ContentsEntity content) {
		this.content = content;
		LogUtils.d("setdata...");
		notifyDataSetChanged();
	}

}
