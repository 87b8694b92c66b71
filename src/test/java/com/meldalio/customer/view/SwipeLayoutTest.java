/*
 * Puts SwipeLayout rows in a real ListView and sends synthetic touch events straight to row 1. A
 * short tap must reach the list's item click listener. A leftward drag must slide the content open
 * by the button width and report it through onOpen. setUp builds and lays out the list, keeps the
 * second row and installs a listener. The tests then read the clicked position and the opened
 * layout from fields that the listeners fill.
 */
package com.meldalio.customer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meldalio.customer.interfaces.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeLayoutTest {

    /**
     * This is the width of the first child, the button strip. A fully open row moves the content's
     * left edge to minus this value.
     */
    private static final int BUTTONS_WIDTH = 100;

    private SwipeLayout row;
    /**
     * -1 means no item click was seen, and the list's click listener overwrites it with the row
     * position.
     */
    private int clickedPosition = -1;
    /**
     * This stays null until onOpen reports a layout.
     */
    private SwipeLayout opened;

    @Before
    public void setUp() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SwipeLayout layout = new SwipeLayout(activity, null);
                // Child 0 is the 100-pixel strip and child 1 the full-width content. The drag test
                // reads child 1's left edge to see how far the row opened.
                layout.addView(new View(activity), new FrameLayout.LayoutParams(BUTTONS_WIDTH, 50));
                layout.addView(new View(activity), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return layout;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickedPosition = position;
            }
        });
        activity.setContentView(list);
        // Idling runs the layout pass, so the ListView has created its rows before getChildAt is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is used so a correct click reports 1, which differs both from the starting -1 and
        // from row 0.
        row = (SwipeLayout) list.getChildAt(1);
        row.setSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                opened = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });
    }

    private void touch(int action, float x, long time) {
        // Down time equals event time, and y stays at 25, the middle of the 50-pixel rows. The
        // events go to the row directly, not through the list.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 25, 0));
    }

    @Test
    public void tapOnAClosedRowClicksTheListItem() {
        long time = SystemClock.uptimeMillis();
        // Down and up at the same x, 50 ms apart, make a tap with no movement.
        touch(MotionEvent.ACTION_DOWN, 150, time);
        touch(MotionEvent.ACTION_UP, 150, time + 50);
        assertEquals(1, clickedPosition);
    }

    @Test
    public void draggingLeftOpensTheRowAndReportsIt() {
        long time = SystemClock.uptimeMillis();
        // From x 300 the finger moves 50 and then 150 pixels left, 200 in all, which is more than
        // BUTTONS_WIDTH.
        touch(MotionEvent.ACTION_DOWN, 300, time);
        touch(MotionEvent.ACTION_MOVE, 250, time + 20);
        touch(MotionEvent.ACTION_MOVE, 100, time + 40);
        touch(MotionEvent.ACTION_UP, 100, time + 60);
        assertSame(row, opened);
        // A left edge of -100 means the row stopped fully open at the strip width, not at the 200
        // pixels the finger travelled.
        assertEquals(-BUTTONS_WIDTH, row.getChildAt(1).getLeft());
        // a drag is no tap
        assertEquals(-1, clickedPosition);
    }
}
