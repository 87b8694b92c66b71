/*
 * Puts a phone and an expired token into the app's user preferences and then opens
 * PersonalCenterActivity, whose request to the server carries that token. The test checks how the
 * shared response handling reacts: the login screen is started, the stored token is emptied, and
 * an error toast is shown.
 */
package com.meldalio.customer.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.PersonalCenterActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The response envelope: status -5 (a token the server doesn't know) ends the session and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestCallbackTest {
    static {
        TestServer.SERVER.port();
    }

    @Test
    public void unknownTokenLogsOutToLoginScreen() {
        // commit writes the preferences synchronously, so the values are in place before the
        // activity reads them during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.userInfoKey, 0).edit()
                .putString(ApiConfig.phoneKey, "13800000006").putString(ApiConfig.tokenKey, "expired").commit();
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The refusal arrives asynchronously, so the test waits until some activity has been
        // started.
        TestServer.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An empty string from TokenUtils means the stored token was cleared.
        assertEquals("", TokenUtils.getToken(profile));
        assertEquals("登陆状态错误,请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
