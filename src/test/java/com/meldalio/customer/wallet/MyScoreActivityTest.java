/*
 * Logs in on TestServer and adds two point records under the state lock. It then opens the points
 * screen by clicking the wallet entry and building the intent that the click started. It waits for
 * the total fetched from the server, then checks that both records appear in the list.
 */
package com.meldalio.customer.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MyScoreActivity;
import com.meldalio.customer.activities.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Points from the wallet: the total and one line per paid order. */
@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {

    @Test
    public void showsTotalAndHistory() {
        String phone = "13800140007";
        State.User user = TestServer.loginAs(phone);
        // Changes go under the state object's lock so they do not interleave with other code
        // holding that lock.
        synchronized (TestServer.SERVER.state()) {
            user.scores.add(new State.Score("洗车", 30, 30, 1714532400));
            // This record is inserted at the head of the list, ahead of the one added before it.
            user.scores.add(0, new State.Score("打蜡", 128.5, 128, 1714618800));
        }

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.activity_mywallet_myscore).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        MyScoreActivity activity = Robolectric.buildActivity(MyScoreActivity.class, next).setup().get();
        TextView total = activity.findViewById(R.id.myscore_score);
        // The total arrives asynchronously, so waitFor polls for 158, the sum of the third
        // arguments 30 and 128.
        TestServer.waitFor(() -> "158".equals(total.getText().toString()));
        String screen = TestServer.screenText(activity.findViewById(R.id.myscore_listview));
        // List lines show the second argument with two decimals, 128.5 as 128.50 and 30 as 30.00,
        // after a full-width comma.
        assertTrue(screen, screen.contains("打蜡，128.50\n") && screen.contains("洗车，30.00\n"));
    }
}
