package com.meldalio.customer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MoreActivityV2;
import com.meldalio.customer.activities.event.LogoutEvent;
import com.meldalio.customer.util.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

/** Settings: log out after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityV2Test {

    /** Hears the LogoutEvent on the app's bus. */
    public static class LogoutHeard {
        int count;

        public void onEvent(LogoutEvent event) {
            count++;
        }
    }

    @Test
    public void logoutClearsTokenPostsEventAndOpensLogin() {
        TestServer.loginAs("13800000002");
        MoreActivityV2 more = Robolectric.buildActivity(MoreActivityV2.class).setup().get();
        LogoutHeard heard = new LogoutHeard();
        EventBus.getDefault().register(heard);
        try {
            more.findViewById(R.id.more_v2_logout).performClick();
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        assertEquals("", TokenUtils.getToken(more));
        assertEquals(1, heard.count);
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
