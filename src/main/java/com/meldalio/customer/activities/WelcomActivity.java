/*
 * Shows a full-screen guide of five images in a ViewPager with a circle indicator, plus a button
 * that moves on. initViews builds one ImageView per drawable and gives the pager an adapter over
 * that list. Page-change events go through the indicator to GuidePageChangeListener, which
 * receives this activity and the image ids. goToMain opens MainActivity and finishes, so Back does
 * not return to the guide.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.meldalio.customer.R;
import com.meldalio.customer.view.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 用户引导页
 * 
 */
public class WelcomActivity extends Activity {

	// 滚动视图
	private ViewPager pager;

	// 点击进入按钮
	Button startButton;

	// 操作指示器
	CirclePageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	// 引导页图片容器
	private ArrayList<ImageView> pages;

	private void initViews() {

		// Window features must be requested before setContentView, or Android throws; this is why
		// the layout is set here rather than in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_welcom);

		pager = (ViewPager) findViewById(R.id.welcomePager);
		startButton = (Button) findViewById(R.id.welcome_button);
		indicator = (CirclePageIndicator) findViewById(R.id.welcome_indicator);

		// Each image gets its own ImageView, scaled with FIT_XY to fill the page regardless of
		// aspect ratio.
		pages = new ArrayList<>();
		// 引导页图片数组
		int[] imageIds = new int[] { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3, R.drawable.welcome4, R.drawable.welcome5 };
		for (int i = 0; i < imageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(imageIds[i]);
			pages.add(imageView);
		}

		indicator.setOnPageChangeListener(new GuidePageChangeListener(this, imageIds));
		pager.setAdapter(new WelcomePagerAdapter());

		indicator.setViewPager(pager);

		// 立即进入监听
		startButton.setOnClickListener(new LocationClickListener(this));
	}

	/**
	 * 跳转进入主页
	 */
	final void goToMain() {
		startActivity(new Intent(WelcomActivity.this, MainActivity.class));
		finish();
	}

	/**
	 * 引导页的适配器
	 * 
	 * 
	 */
	class WelcomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// 返回view的个数
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page objects are the ImageViews themselves, so an identity check is enough.
			return view == object;
		}

		// 实例化指定条目View对象
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Views are reused from the list rather than created on each call. destroyItem removes
			// the same view, so it has no parent when it is added back.
			ImageView currentView = pages.get(position);
			container.addView(currentView);
			return currentView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}
	}

}
