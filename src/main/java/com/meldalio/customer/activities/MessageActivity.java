/*
 * Hosts a two-page swipe screen (a message fragment and an action fragment) with two tab labels
 * and a sliding indicator bar under them. onCreate registers the activity with Application and
 * runs the push and analytics hooks. It must call initViews before initViewPager, because
 * initViewPager calls updateTabColors, which uses the tab views. Tab taps and page swipes both end
 * in TabPageChangeListener, which recolors the labels and slides the indicator. screenWidth is
 * shared state: it sets the indicator width to half the screen and sets how far the indicator
 * slides.
 */
package com.meldalio.customer.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.adapter.MainPagerAdapter;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.coupon.MineActionFragment;
import com.meldalio.customer.coupon.MineMessageFragment;
import com.meldalio.customer.util.StatusBarUtils;

import java.util.ArrayList;

public class MessageActivity extends FragmentActivity {

    private TextView messageTab;
    private TextView actionTab;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Replaced with a new animation on every move, so only the most recent slide is kept.
     */
    private TranslateAnimation indicatorAnimation;
    private ImageView indicator;
    /**
     * Read once in initViews and reused by moveIndicator, so a later change in screen width is not
     * picked up.
     */
    private int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(MessageActivity.this, true);
        }
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        // Paired with removeActivity in onDestroy, so the activity stays in Application's registry
        // only while it exists.
        Application.addActivity(this);
        // 统计应用启动数据
        PushAgent.getInstance(getApplicationContext()).onAppStart();

        initViews();
        initViewPager();
    }

    private void initViews() {
        messageTab = (TextView) findViewById(R.id.mine_msg_tv_title);
        actionTab = (TextView) findViewById(R.id.mine_action_tv_title);
        indicator = (ImageView) findViewById(R.id.mine_message_orange_thread);

        screenWidth = StatusBarUtils.getScreenWidth(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator
                .getLayoutParams();
        // The indicator covers one tab's half of the screen; for example, a 1080-pixel-wide screen
        // gives a 540-pixel bar.
        lp.width = screenWidth / 2;
        indicator.setLayoutParams(lp);

        // These indices match the order of the fragments added in initViewPager: 0 is the message
        // page and 1 is the action page.
        messageTab.setOnClickListener(new TabClickListener(0));
        actionTab.setOnClickListener(new TabClickListener(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.mine_message_viewpager);
        fragments = new ArrayList<Fragment>();
        MineMessageFragment messageFragment = new MineMessageFragment();
        MineActionFragment actionFragment = new MineActionFragment();
        fragments.add(messageFragment);
        fragments.add(actionFragment);

        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // The colors are set by hand here because the page listener is attached only afterwards,
        // so selecting the first page raises no event.
        updateTabColors(0);
        viewPager.setOnPageChangeListener(new TabPageChangeListener());
    }

    public class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // When this changes the page, the ViewPager calls onPageSelected, which recolors the
            // tabs and moves the indicator; tapping the tab that is already selected changes
            // nothing.
            viewPager.setCurrentItem(index);
            updateTabColors(index);
            if (index == 0) {
                if (messageTab.getCurrentTextColor() != Color
                        .parseColor("#ffff6633"))
                    moveIndicator(index);
            } else if (index == 1) {
                if (actionTab.getCurrentTextColor() != Color
                        .parseColor("#ffff6633"))
                    moveIndicator(index);
            }
        }
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors(position);
            moveIndicator(position);
        }
    }

    /**
     * With screenWidth 1080, position 1 slides the bar from x offset 0 to 540 and position 0
     * slides it from 540 back to 0, over 500 ms.
     */
    private void moveIndicator(int position) {
        if (position == 0) {
            indicatorAnimation = new TranslateAnimation(screenWidth / 2, 0, 0, 0);
        } else if (position == 1) {
            indicatorAnimation = new TranslateAnimation(0, screenWidth / 2, 0, 0);
        }
        indicatorAnimation.setDuration(500);
        // Keeps the bar at its end offset after the animation; without this it would jump back to
        // its layout position over the left tab.
        indicatorAnimation.setFillAfter(true);
        indicator.startAnimation(indicatorAnimation);
    }

    /**
     * Positions other than 0 and 1 leave both label colors as they were.
     */
    private void updateTabColors(int position) {
        if (position == 0) {
            messageTab.setTextColor(Color.parseColor("#ffff6633"));
            actionTab.setTextColor(Color.parseColor("#575757"));
        } else if (position == 1) {
            messageTab.setTextColor(Color.parseColor("#575757"));
            actionTab.setTextColor(Color.parseColor("#ffff6633"));
        }
    }
}
