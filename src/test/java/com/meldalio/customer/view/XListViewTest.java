/*
 * Drives XListView with raw touch events over a three-item list to check when its listener hears
 * onRefresh and onLoadMore. setUp counts the two callbacks in fields and lays the list out full
 * screen. drag sends down, move and up straight to onTouchEvent, idling the main looper before the
 * lift so the stretched header or footer has been laid out.
 */
package com.meldalio.customer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XListViewTest {

    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity, null);
        list.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finger down at startY, moved to endY, the list laid out, then lifted. */
    private void drag(float startY, float endY) {
        long time = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, startY, 0));
        list.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, endY, 0));
        shadowOf(Looper.getMainLooper()).idle();
        list.onTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, endY, 0));
    }

    @Test
    public void refreshFiresOnlyWhenReleasedPastTheHeader() {
        list.setPullRefreshEnable(true);
        // The thresholds below are multiples of contentHeight, so it must already be measured and
        // above zero.
        assertTrue(list.contentHeight > 0);

        // the header stretches 1/1.8 of the finger's way: half the header is not enough
        drag(10, 10 + list.contentHeight * 0.9f);
        assertEquals(0, refreshes);

        // A finger travel of (contentHeight + 20) × 1.8 stretches the header to contentHeight +
        // 20, which is 20 pixels past its full height, so the release starts one refresh.
        drag(10, 10 + (list.contentHeight + 20) * 1.8f);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void loadMoreFiresOnPullUpAtTheEndOrFooterTapOncePerLoad() {
        list.setPullLoadEnable(true);
        // Idling lets the change from setPullLoadEnable be laid out before the drag.
        shadowOf(Looper.getMainLooper()).idle();

        // This is a 200-pixel pull up, from y 300 to 100, and it must start exactly one load and
        // no refresh.
        drag(300, 100);
        assertEquals(1, loads);
        assertEquals(0, refreshes);

        // still loading: a tap on the footer starts nothing more
        list.handleClick();
        assertEquals(1, loads);

        // stopLoadMore ends the load in progress, so the next footer tap starts the second load.
        list.stopLoadMore();
        list.handleClick();
        assertEquals(2, loads);
    }
}
