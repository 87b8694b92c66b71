/*
 * Logs in and opens MoreActivityV2, then drives each settings entry against TestServer. Update
 * checks read the version the server offers, and feedback is stored in the server's state. The
 * about page loads its contacts from the server, and logout clears the token and posts a
 * LogoutEvent on the default EventBus. Where a test changes shared state (the offered update or
 * the bus registration), it puts it back in a finally block, so later tests start from the
 * server's defaults.
 */
package com.meldalio.customer.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.AboutUsActivity;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MoreActivityV2;
import com.meldalio.customer.activities.SuggestActivity;
import com.meldalio.customer.activities.event.LogoutEvent;
import com.meldalio.customer.util.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import de.greenrobot.event.EventBus;

/** Settings: update check, feedback, about with the service call, log out. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityV2Test {
    static {
        TestServer.SERVER.port();
    }

    /** Hears the LogoutEvent on the app's bus. */
    public static class LogoutHeard {
        int count;

        public void onEvent(LogoutEvent event) {
            count++;
        }
    }

    /**
     * Logging in first stores the token the screen reads when it is created.
     */
    private MoreActivityV2 open() {
        TestServer.loginAs("13900000006");
        return Robolectric.buildActivity(MoreActivityV2.class).setup().get();
    }

    @Test
    public void updateCheckWithoutNewerVersionSaysSo() {
        MoreActivityV2 more = open();
        more.findViewById(R.id.more_v2_checkUpdate).performClick();
        TestServer.waitFor(() -> "还没有更新哦".equals(ShadowToast.getTextOfLatestToast()));
        // With no newer version, the screen shows only a toast and never opens a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "a newer build".getBytes(StandardCharsets.UTF_8);
        // Offers version 19 with these bytes as its package. The finally block puts back version
        // 18 with no package, so other tests see no update.
        TestServer.SERVER.state().setUpdate(19, apk);
        try {
            MoreActivityV2 more = open();
            more.findViewById(R.id.more_v2_checkUpdate).performClick();
            TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("有新的版本了,点击确定更新", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            TestServer.waitFor(() -> "开始下载".equals(ShadowToast.getTextOfLatestToast()));
            TestServer.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
            Intent install = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file the install intent points at must hold exactly the bytes the server served.
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
            // No notification is left once the install screen has been started.
            assertEquals(0, shadowOf(notifications).size());
        } finally {
            TestServer.SERVER.state().setUpdate(18, null);
        }
    }

    @Test
    public void feedbackIsStoredByTheServer() {
        MoreActivityV2 more = open();
        more.findViewById(R.id.more_v2_feedback).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, next).setup().get();
        suggest.findViewById(R.id.mysuggest_submit).performClick();
        // An empty submission is refused with a toast before anything is sent.
        assertEquals("内容不能为空，谢谢您的合作", ShadowToast.getTextOfLatestToast());

        ((EditText) suggest.findViewById(R.id.mysuggest_edit_txt)).setText("技师很准时");
        suggest.findViewById(R.id.mysuggest_submit).performClick();
        TestServer.waitFor(suggest::isFinishing);
        assertEquals("提交成功，谢谢您的配合！", ShadowToast.getTextOfLatestToast());
        // The server stores each feedback entry as the phone, a space, and then the text.
        assertTrue(TestServer.SERVER.state().feedback.stream().anyMatch(f -> f.startsWith("13900000006 ") && f.endsWith("技师很准时")));
    }

    @Test
    public void aboutShowsContactsAndCallsService() {
        MoreActivityV2 more = open();
        more.findViewById(R.id.more_v2_aboutUs).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(about.getWindow().getDecorView()).contains("400-800-1234"));
        assertTrue(TestServer.screenText(about.getWindow().getDecorView()).contains("carcare_home"));

        about.findViewById(R.id.about_phone_service).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void aboutLeftBeforeItsAnswerTakesTheAnswer() {
        MoreActivityV2 more = open();
        more.findViewById(R.id.more_v2_aboutUs).performClick();
        AboutUsActivity about;
        // Holding the state's lock while building and destroying the page keeps the server from
        // answering until the page is gone.
        synchronized (TestServer.SERVER.state()) {
            // the server answers once the page is closed
            about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(more).getNextStartedActivity())
                    .setup().pause().stop().destroy().get();
        }
        // The wait shows that the late answer still reaches the destroyed page's views rather than
        // being dropped.
        TestServer.waitFor(() -> TestServer.screenText(about.getWindow().getDecorView()).contains("400-800-1234"));
    }

    @Test
    public void logoutClearsTokenPostsEventAndOpensLogin() {
        MoreActivityV2 more = open();
        LogoutHeard heard = new LogoutHeard();
        EventBus.getDefault().register(heard);
        try {
            more.findViewById(R.id.more_v2_logout).performClick();
            // Answers the logout confirmation dialog with its 确定 button.
            TestServer.answer("确定");
        } finally {
            // Unregistering in finally keeps the listener off the process-wide default bus even if
            // a click throws.
            EventBus.getDefault().unregister(heard);
        }
        assertEquals("", TokenUtils.getToken(more));
        // Exactly one event is posted for a single logout.
        assertEquals(1, heard.count);
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }
}
