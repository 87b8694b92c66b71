/*
 * Tracks the welcome guide pager and switches between the page indicator and the start button;
 * only page selection matters, so the scroll callbacks stay empty.
 */
package com.meldalio.customer.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomActivity activity;
    final int[] pageIds;

    GuidePageChangeListener(WelcomActivity activity, int[] pageIds) {
        this.activity = activity;
        this.pageIds = pageIds;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 最后一页隐藏指示器并显示开始按钮
    @Override
    public void onPageSelected(int position) {
        // On the last page, index pageIds.length - 1 (index 3 of four pages), the indicator hides
        // and the start button shows; swiping back to an earlier page restores them.
        if (position == pageIds.length - 1) {
            activity.indicator.setVisibility(View.INVISIBLE);
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.indicator.setVisibility(View.VISIBLE);
            activity.startButton.setVisibility(View.INVISIBLE);
        }
    }
}
