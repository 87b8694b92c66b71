package com.meldalio.customer.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.MessageActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Messages and promotions from the Mine tab, with its red point for unread messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    static {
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
        TestServer.waitFor(() -> TokenUtils.getToken(main).isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
