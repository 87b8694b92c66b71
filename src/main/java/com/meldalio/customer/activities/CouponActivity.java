/*
 * Shows a two-tab coupon screen: a ViewPager backed by a fixed pair of fragments, current and
 * history, kept in step with two radio buttons through selectTab. bindViews must run before
 * initPager, because initPager copies the bound radios into tabRadios. The top-right button opens
 * a dialog for typing a coupon code. Its confirm button goes to CouponActivateListener with the
 * input field, and its cancel button goes to CouponDialogDismissListener.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.meldalio.customer.R;
import com.meldalio.customer.coupon.CouponListFragment;
import com.meldalio.customer.coupon.HistoryCouponFragment;
import com.meldalio.customer.util.StatusBarUtils;

public class CouponActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Index 0 is the current tab and index 1 the history tab, matching tabFragments. selectTab
	 * relies on the same index meaning the same tab in both arrays.
	 */
	private RadioButton[] tabRadios = new RadioButton[2];
	private Fragment[] tabFragments = new Fragment[2];
	CouponListFragment currentFragment;
	HistoryCouponFragment historyFragment;
	private RadioButton currentRadio;
	private RadioButton historyRadio;
	private Button topRightButton;
	private ViewPager viewPager;
	/**
	 * Replaced each time the dialog is opened. onDestroy dismisses it only if it is still showing.
	 */
	AlertDialog addCouponDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上版本开启
            StatusBarUtils.setTranslucentStatus(this, true);
        }

		initViews();
		// Applies the slide-in animation once the views are ready.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (addCouponDialog != null && addCouponDialog.isShowing()) {
			addCouponDialog.dismiss();
		}
	}

	private void initViews() {

		bindViews();
		initPager();
	}

	private void initPager() {

		tabRadios[0] = currentRadio;
		tabRadios[1] = historyRadio;

		currentFragment = new CouponListFragment();
		historyFragment = new HistoryCouponFragment();

		tabFragments[0] = currentFragment;
		tabFragments[1] = historyFragment;

		viewPager.setOnPageChangeListener(this);
		// The pager gets the fragments by index from tabFragments.
		viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
	}

	private void bindViews() {
		currentRadio = (RadioButton) findViewById(R.id.coupon_current);
		// The current tab starts checked to match the pager's first page, index 0.
		currentRadio.setChecked(true);
		historyRadio = (RadioButton) findViewById(R.id.coupon_history);
		topRightButton = (Button) findViewById(R.id.coupon_topright);

		viewPager = (ViewPager) findViewById(R.id.coupon_container);
		topRightButton.setOnClickListener(this);
		currentRadio.setOnClickListener(this);
		historyRadio.setOnClickListener(this);
	}

	class CouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public CouponPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return tabFragments[index];
		}

		@Override
		public int getCount() {
			// Always 2, the fixed size of tabFragments.
			return tabFragments.length;
		}

	}

	/**
	 * Checks the radio at index, unchecks the other, and moves the pager there. When the page
	 * change calls back through onPageSelected, the pager is already on that page, so
	 * setCurrentItem fires no further event and the calls stop.
	 */
	public void selectTab(int index) {
		for (int i = 0; i < tabRadios.length; i++) {
			if (index == i) {
				tabRadios[i].setChecked(true);
				viewPager.setCurrentItem(index);
			} else {
				tabRadios[i].setChecked(false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Treats position as a tab index, so swiping and tapping both end in selectTab and the radios
		// stay in step with the pager.
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.coupon_topright:
			showAddCouponDialog();
			break;
		case R.id.coupon_current:
			selectTab(0);
			break;
		case R.id.coupon_history:
			selectTab(1);
			break;
		}
	}

	/**
	 * 展示添加优惠券的浮层
	 */
	public void showAddCouponDialog() {
		// Each call builds a new view and dialog. The dialog can be dismissed by back or an
		// outside tap.
		View v = createAddCouponView();
		AlertDialog.Builder addCouponDialogBuilder = new AlertDialog.Builder(
				this);
		addCouponDialogBuilder.setCancelable(true);
		addCouponDialog = addCouponDialogBuilder.setView(v).create();

		addCouponDialog.show();
		// The window mode asks for the keyboard when the dialog gets focus, and showSoftInput
		// targets the code field. toggleSoftInput then flips the keyboard's current state, with
		// HIDE_NOT_ALWAYS as its hide flag.
		addCouponDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(
				(EditText) v.findViewById(R.id.addCoupon_dialog_edit), 0);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 添加优惠券的输入框的视图
	 */
	private View createAddCouponView() {
		// The layout is inflated with no parent, because the AlertDialog takes it as its whole
		// content view.
		View dialogLayout = LayoutInflater.from(this).inflate(
				R.layout.dialog_addcoupon_edit, null);
		Button cancel = (Button) dialogLayout.findViewById(R.id.addCoupon_dialog_cancel);
		Button confirm = (Button) dialogLayout.findViewById(R.id.addCoupon_dialog_confirm);
		EditText addEdit = (EditText) dialogLayout
				.findViewById(R.id.addCoupon_dialog_edit);
		cancel.setOnClickListener(new CouponDialogDismissListener(this));
		addEdit.findFocus();
		// The confirm listener gets the input field itself and reads the code when it is clicked.
		confirm.setOnClickListener(new CouponActivateListener(this, addEdit));

		return dialogLayout;
	}
}
