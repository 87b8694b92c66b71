/*
 * Hosts the order tabs: a TabLayout bound to a SwipeViewPager whose pages are an in-progress and a
 * completed order list, in that order. onViewCreated fills the pager's adapter first and only then
 * binds the tabs, which take their titles from it.
 */
package com.meldalio.customer.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldalio.customer.R;
import com.meldalio.customer.view.SwipeViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面标签
 */
public class OrderTabFragment extends BaseFragment {
    private TabLayout tabLayout;
    private SwipeViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The first color is for unselected tab text, the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#9ca0a6"), Color.parseColor("#ff6633"));
        viewPager = (SwipeViewPager) view.findViewById(R.id.viewpager);
        // Must run before the tabs are bound, because setupWithViewPager builds one tab per
        // adapter page from the page titles.
        setupViewPager(viewPager);
        // 绑定tab和pager
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager vp) {
        // Registers the pages with the activity's fragment manager.
        OrderPagerAdapter adapter = new OrderPagerAdapter(getActivity().getSupportFragmentManager());
        // Position 0 is the in-progress list and position 1 the completed list, and the tabs show
        // the titles in that order.
        adapter.addFragment(new InProgressOrderFragment(), "进行中");
        adapter.addFragment(new CompletedOrderFragment(), "已完成");
        vp.setAdapter(adapter);
    }

    /**
     * 从后台界面重新回到前台
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * tab栏的适配器
     */
    class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * Parallel lists kept in step by addFragment, so index i gives both a page and its title.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Call before the adapter is set on the pager, which reads the page count at that point.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance each time; FragmentPagerAdapter asks for a page only when
            // the fragment manager does not already hold it.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
