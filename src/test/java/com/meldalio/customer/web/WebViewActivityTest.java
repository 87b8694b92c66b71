/*
 * Opens the titled web screen as the booking screen's note does, with the address under
 * ApiConfig.urlKey and a "title" extra, then checks the title, the loaded address, link handling
 * and back. The test builds the back stack itself with pushEntryToHistory before pressing back.
 * With no address the screen falls back to ApiConfig.websiteHost.
 */
package com.meldalio.customer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.WebViewActivity;
import com.meldalio.customer.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The titled web page as the booking screen's service note opens it; back steps through the pages. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static {
        // Runs when the runner loads this class, so TestServer and its SERVER are initialised
        // before the tests.
        TestServer.SERVER.port();
    }

    @Test
    public void titledPageAndBack() {
        String note = TestServer.SERVER.root() + "web/wash";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(ApiConfig.urlKey, note).putExtra("title", "洗车服务说明");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview_activity_web);
        assertEquals("洗车服务说明", ((TextView) page.findViewById(R.id.webview_activity_title)).getText().toString());
        assertEquals(note, shadowOf(web).getLastLoadedUrl());

        // a link on the page opens in the same view; back returns to the note, then closes
        String link = TestServer.SERVER.root() + "web/cardList";
        // true means the screen handled the link itself, which it did by loading it into the same
        // view, as the next assertion checks.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // the pages the web engine went through
        shadowOf(web).pushEntryToHistory(note);
        shadowOf(web).pushEntryToHistory(link);
        // With two entries in the history, back steps the WebView back one page instead of closing
        // the screen.
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // After one goBack only the note remains, so this back has no page to return to and
        // finishes the screen.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noAddressShowsTheWebsite() {
        // Unlike the untitled screen, which loads nothing without an intent, this one still loads
        // the website address.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(ApiConfig.websiteHost, shadowOf((WebView) page.findViewById(R.id.webview_activity_web)).getLastLoadedUrl());
    }
}
