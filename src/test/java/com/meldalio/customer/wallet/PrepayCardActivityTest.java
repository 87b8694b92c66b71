/*
 * Logs in and seeds a balance and two statement entries on TestServer. It opens the balance screen
 * by clicking the balance text on page 2 of MainActivity and checks the amounts shown. The
 * recharge button must then start NoTitleWebviewActivity, whose WebView loads the server's card
 * page for the user's token.
 */
package com.meldalio.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.NoTitleWebviewActivity;
import com.meldalio.customer.activities.PrepayCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Balance and card statement from the Mine tab's balance; recharge opens the card page. */
@RunWith(RobolectricTestRunner.class)
public class PrepayCardActivityTest {

    @Test
    public void showsStatementAndOpensCardPage() {
        String phone = "13800140004";
        State.User user = TestServer.loginAs(phone);
        // The token is read before anything else runs because the expected URL embeds it.
        String token = user.token;
        synchronized (TestServer.SERVER.state()) {
            // The newer spend goes to the head of the statement, ahead of the recharge entry.
            user.balance = 190;
            user.statement.add(new State.Txn(0, 220, "充值200元", "2024-05-01 10:00"));
            user.statement.add(0, new State.Txn(1, 30, "洗车", "2024-05-02 09:30"));
        }

        // Extra page 2 makes MainActivity show the page that holds my_fragment_balance_text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        main.findViewById(R.id.my_fragment_balance_text).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        PrepayCardActivity card = Robolectric.buildActivity(PrepayCardActivity.class, next).setup().get();
        // The statement loads asynchronously, so the screen text is polled until the recharge
        // entry's description appears.
        TestServer.waitFor(() -> TestServer.screenText(card.getWindow().getDecorView()).contains("充值200元"));
        String screen = TestServer.screenText(card.getWindow().getDecorView());
        // A balance of 190 shows as 190.0.
        assertTrue(screen, screen.contains("190.0\n"));
        // The first argument gives the sign. Type 1, the spend of 30, shows as -30, and type 0,
        // the recharge of 220, shows as +220.
        assertTrue(screen, screen.contains("-30\n") && screen.contains("+220\n"));

        card.findViewById(R.id.prepayActivity_recharge).performClick();
        next = shadowOf(card).getNextStartedActivity();
        assertEquals(NoTitleWebviewActivity.class.getName(), next.getComponent().getClassName());
        NoTitleWebviewActivity web = Robolectric.buildActivity(NoTitleWebviewActivity.class, next).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.notitileWebview)).getLastLoadedUrl();
        // The URL is the server root, then web/cardList with the login token and v=2 as query
        // parameters.
        assertEquals(TestServer.SERVER.root() + "web/cardList?token=" + token + "&v=2", url);
    }
}
