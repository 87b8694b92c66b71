/*
 * Shows coupons on two swipeable pages, current and history, each backed by a fragment, with the
 * tabs kept in step with the pager. The top-right button's listener gets this activity, which can
 * then open an add-coupon dialog through showAddCouponDialog. That dialog's view is built in
 * createAddCouponView, which attaches a dismiss listener and an activate listener; the activate
 * listener also gets the edit field. The dialog is kept in a field so onDestroy can dismiss it if
 * it is still showing.
 */
package com.meldalio.customer.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.meldalio.customer.R;
import com.meldalio.customer.coupon.CouponHistoryFragment;
import com.meldalio.customer.coupon.CurrentCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivityV2 extends BaseActivity {

    ViewPager viewPager;
    /**
     * Set by each showAddCouponDialog call, so it points to the most recent dialog; it is null
     * until the first call.
     */
    AlertDialog addCouponDialog;
    CurrentCouponFragment currentFragment;
    private CouponHistoryFragment historyFragment;
    private TabLayout tabLayout;
    private Button rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_activity_v2);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        rightButton = (Button) findViewById(R.id.coupon_topright);

        // The first color is for unselected tab text and the second is for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#9ca0a6"), Color.parseColor("#ff6633"));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        rightButton.setOnClickListener(new CouponV2AddListener(this));
        // The adapter must be set before setupWithViewPager so the tabs are created from its page
        // titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (addCouponDialog != null && addCouponDialog.isShowing()) {
            addCouponDialog.dismiss();
        }
    }

    private void setupViewPager(ViewPager pager) {
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager());
        currentFragment = new CurrentCouponFragment();
        historyFragment = new CouponHistoryFragment();
        // Pages follow the order of the addFragment calls: position 0 is the current-coupon page
        // and position 1 the history page.
        adapter.addFragment(currentFragment, "当前");
        adapter.addFragment(historyFragment, "历史");
        pager.setAdapter(adapter);
    }

    public void showAddCouponDialog() {
        View v = createAddCouponView();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        addCouponDialog = builder.setView(v).create();
        addCouponDialog.show();
        // Set after show so the dialog window exists; it asks for the keyboard to be visible when
        // that window gets focus.
        addCouponDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput((EditText) v.findViewById(R.id.addCoupon_dialog_edit), 0);
        // Called after showSoftInput; it toggles the soft keyboard, with HIDE_NOT_ALWAYS as the
        // hide flag.
        inputMgr.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private View createAddCouponView() {
        // Inflated with no parent because the view is handed to the dialog builder, which attaches
        // it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_addcoupon_edit, null);
        Button cancelButton = (Button) rootView.findViewById(R.id.addCoupon_dialog_cancel);
        Button confirmButton = (Button) rootView.findViewById(R.id.addCoupon_dialog_confirm);
        EditText editText = (EditText) rootView.findViewById(R.id.addCoupon_dialog_edit);
        cancelButton.setOnClickListener(new CouponV2DismissListener(this));
        editText.findFocus();
        confirmButton.setOnClickListener(new CouponV2ActivateListener(this, editText));

        return rootView;
    }

    /**
     * Holds fragments and titles in two lists that addFragment keeps the same length, so one
     * position indexes both; a position at or past getCount throws IndexOutOfBoundsException.
     */
    class CouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CouponPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        // tab title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
