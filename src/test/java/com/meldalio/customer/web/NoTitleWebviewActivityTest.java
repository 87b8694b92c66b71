/*
 * Follows a logged-in user from the main screen's recharge entry into the untitled web screen,
 * then acts as the page's script by calling the JsBridge registered as "android". Under
 * Robolectric the click only records an intent, so the test builds NoTitleWebviewActivity from
 * that intent. It also reports page starts itself, because which page last started decides whether
 * jumpTo may open app screens. The second test shows that with no intent the view loads nothing.
 */
package com.meldalio.customer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.NoTitleWebviewActivity;
import com.meldalio.customer.activities.PrepayCardActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The untitled web page from the Mine tab's recharge entry, with the page's JS bridge "android". */
@RunWith(RobolectricTestRunner.class)
public class NoTitleWebviewActivityTest {
    static {
        // Runs when the runner loads this class, so TestServer and its SERVER are initialised
        // before any test method starts.
        TestServer.SERVER.port();
    }

    @Test
    public void pageGetsTokenAndItsBridgeWorks() throws Exception {
        TestServer.loginAs("13900000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        main.findViewById(R.id.my_fragment_recharge).performClick();
        // getNextStartedActivity hands over the intent the click sent, so the built screen gets
        // exactly the extras the main screen put in.
        NoTitleWebviewActivity page = Robolectric.buildActivity(NoTitleWebviewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.notitileWebview);
        assertEquals(ApiConfig.cardListUrl + "?token=" + TokenUtils.getToken(page) + "&v=2", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView fires no callbacks itself, so without this call the screen would not
        // know the card-list page is showing.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);

        // what the page's script calls
        NoTitleWebviewActivity.JsBridge js = (NoTitleWebviewActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        js.setTitle("充值卡");
        // Polled rather than asserted at once, so the check still holds if setTitle hands the
        // change to the UI thread to apply later.
        TestServer.waitFor(() -> "充值卡".equals(((TextView) page.findViewById(R.id.title)).getText().toString()));
        js.jumpTo(PrepayCardActivity.class.getName());
        assertEquals(PrepayCardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // key and value are parallel arrays: key amount pairs with value 200, which arrives as a
        // string extra.
        js.jumpTo(PrepayCardActivity.class.getName(), "{\"key\":[\"amount\"],\"value\":[\"200\"]}");
        assertEquals("200", shadowOf(page).getNextStartedActivity().getStringExtra("amount"));
        // a page from elsewhere, reached by a link, opens none of the app's screens
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.example.com/", null);
        js.jumpTo(PrepayCardActivity.class.getName());
        assertNull(shadowOf(page).getNextStartedActivity());
        // These calls run after the outside page started and still work, so only jumpTo is held
        // back by the page's origin.
        js.put("card", "1");
        assertEquals("1", js.get("card"));
        assertEquals(18, js.getVersionCode());
        js.share("车护到家", TestServer.SERVER.root() + "web/share");
        TestServer.waitFor(() -> true);
        js.close();
        // isFinishing turns true as soon as finish() has been called, so no further lifecycle step
        // is needed here.
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageWithoutAddressLoadsNothing() {
        NoTitleWebviewActivity page = Robolectric.buildActivity(NoTitleWebviewActivity.class).setup().get();
        WebView web = page.findViewById(R.id.notitileWebview);
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
    }
}
