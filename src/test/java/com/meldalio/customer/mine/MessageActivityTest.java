/*
 * Covers the Mine tab's message entry and MessageActivity's two lists, messages and promotions. A
 * new user's unread welcome message shows the red point, and opening the messages marks them read,
 * so the point disappears on resume. A token the server rejects is cleared and login opens. The
 * paging test gives the user 14 more messages, shows that a stale token makes first loads fail,
 * and shows that a failed load-more stops and that the next one asks for the same page. The stale,
 * rows and footer helpers rewrite the stored token, count data rows and reach the load-more
 * footer.
 */
package com.meldalio.customer.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.MessageActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Messages and promotions from the Mine tab, with its red point for unread messages and paging. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    static {
        // Touching the port makes TestServer initialize when this class loads.
        TestServer.SERVER.port();
    }

    @Test
    public void redPointLeadsToMessagesAndPromotions() {
        TestServer.loginAs("13900000005");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("page", 2)).setup();
        View redPoint = main.get().findViewById(R.id.my_fragment_sec_msg_redpoint);
        // the welcome message of a new user is unread
        TestServer.waitFor(() -> redPoint.getVisibility() == View.VISIBLE);

        main.get().findViewById(R.id.my_fragment_sec_message).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        View screen = messages.getWindow().getDecorView();
        TestServer.waitFor(() -> TestServer.screenText(screen).contains("欢迎使用"));
        // Tapping the second title switches to the promotions list, where the new-user "新人礼包"
        // appears.
        messages.findViewById(R.id.mine_action_tv_title).performClick();
        TestServer.waitFor(() -> TestServer.screenText(screen).contains("新人礼包"));

        // back on the Mine tab the messages are read
        main.pause().resume();
        TestServer.waitFor(() -> redPoint.getVisibility() == View.GONE);
    }

    @Test
    public void staleLoginOnMineTabOpensLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.userInfoKey, Context.MODE_PRIVATE).edit()
                .putString(ApiConfig.tokenKey, "no-such-token").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        // The app clears the stored token when the server rejects it, and then starts
        // LoginActivity.
        TestServer.waitFor(() -> TokenUtils.getToken(main).isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreMessagesLoadAfterTheFirstPageAndAgainAfterAFailedLoad() {
        String phone = "13900000105";
        State.User user = TestServer.loginAs(phone);
        // Edits to the server state are made while holding its lock, the same object other code
        // reads.
        synchronized (TestServer.SERVER.state()) {
            // With the welcome message from login the user has 15 messages, which later shows as a
            // first page of 10 and then all 15.
            for (int i = 0; i < 14; i++) {
                State.Message m = new State.Message();
                m.text = "消息" + i;
                m.time = "2016-01-01 08:00:00";
                user.messages.add(m);
            }
        }
        // the login has ended: the first pages fail, and after a new login a pull up loads nothing onto them
        stale();
        MessageActivity failed = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Two toasts, one for each list's first load, show that both loads failed.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        TestServer.loginAs(phone);
        for (int id : new int[]{R.id.mine_msg_lv, R.id.mine_action_lv}) {
            XListView empty = failed.findViewById(id);
            long t = SystemClock.uptimeMillis();
            // A drag from y 300 up to y 100 is a pull-up on each empty list, made after a new
            // login so the request can succeed.
            empty.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            empty.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
            empty.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
        }

        // a load-more that fails stops, and the next one asks for the same page
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        XListView list = messages.findViewById(R.id.mine_msg_lv);
        // The first page holds 10 of the 15 messages.
        TestServer.waitFor(() -> rows(list) == 10);
        // The token is made stale only now, so the first page loads and only the load-more fails.
        stale();
        footer(list).performClick();
        View progress = footer(list).findViewById(R.id.xlistview_footer_progressbar);
        // A hidden progress bar means the failed load-more has finished.
        TestServer.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        TestServer.loginAs(phone);
        footer(list).performClick();
        // Reaching 15 and not more shows the retry asked for the second page again and added its 5
        // messages once.
        TestServer.waitFor(() -> rows(list) == 15);
    }

    private static void stale() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.userInfoKey, Context.MODE_PRIVATE).edit()
                .putString(ApiConfig.tokenKey, "ended").commit();
    }

    private static int rows(XListView list) {
        ListAdapter a = list.getAdapter();
        // Header and footer rows are subtracted so only message rows count; with no adapter yet it
        // returns -1, so waits keep polling.
        return a == null ? -1 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's load-more footer, its last row. */
    private static View footer(XListView list) {
        // For a footer position the wrapping adapter returns the footer view itself, so clicks on
        // the result reach the live footer.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
