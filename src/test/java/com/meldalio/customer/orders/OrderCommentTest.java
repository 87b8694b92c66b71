/*
 * Drives the order rating screen against the shared test server. Each test logs a phone number in,
 * creates an order on the server and opens OrderCommentActivityV2 with that order id in the
 * intent. It then clicks the screen's views and reads the server state back to check what the
 * screen sent. The first test also feeds the intent the rating screen starts next into
 * OrderDetailsActivityV2, so the two screens are checked one after the other.
 */
package com.meldalio.customer.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.OrderCommentActivityV2;
import com.meldalio.customer.activities.OrderDetailsActivityV2;
import com.meldalio.customer.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Rating an order: the technician card, favouriting him, three ratings and a text; the details show it rated. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest {
    static {
        // Called once when the class loads, before any test runs, for its effect on the shared
        // TestServer.SERVER; the returned port is not kept.
        TestServer.SERVER.port();
    }

    @Test
    public void rateTheOrderAndFavouriteTheTechnician() {
        String phone = "13900001206";
        // The order is booked in status 9, the status the rating moves to 10 in the assertion
        // below.
        String id = Booked.order(TestServer.loginAs(phone).token, 0, 9);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivityV2.class).putExtra(ApiConfig.orderIdKey, id);
        OrderCommentActivityV2 rate = Robolectric.buildActivity(OrderCommentActivityV2.class, intent).setup().get();
        // setup() takes the activity to resumed, but the technician's name arrives later from the
        // server, so the test waits for it before using the favourite button.
        TestServer.waitFor(() -> TestServer.screenText(rate.getWindow().getDecorView()).contains("张师傅"));

        rate.findViewById(R.id.comment_collect).performClick();
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast only shows the screen's reaction; the server state confirms that technician id
        // 9 was stored in this user's favourites.
        assertTrue(TestServer.SERVER.state().user(phone).favourites.contains("9"));

        ((RatingBar) rate.findViewById(R.id.comment_rating_serviceQuality)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.comment_rating_serviceAttitude)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.comment_rating_serviceInTime)).setRating(3);
        ((EditText) rate.findViewById(R.id.comment_edit)).setText("洗得很干净");
        rate.findViewById(R.id.comment_confirm).performClick();
        TestServer.waitFor(rate::isFinishing);
        // Ratings, text and status are joined into one string so a mismatch shows every field at
        // once; 10 is the status after rating.
        assertEquals("[5, 4, 3] 洗得很干净 10", Arrays.toString(TestServer.SERVER.state().order(id).comment) + " "
                + TestServer.SERVER.state().order(id).commentMsg + " " + TestServer.SERVER.state().order(id).status);

        // Finishing the rating screen starts the details screen; its intent carries the order id
        // that the details activity loads.
        Intent next = shadowOf(rate).getNextStartedActivity();
        OrderDetailsActivityV2 details = Robolectric.buildActivity(OrderDetailsActivityV2.class, next).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(details.getWindow().getDecorView()).contains("服务完成,已评价"));
        String screen = TestServer.screenText(details.getWindow().getDecorView());
        // The trailing newline requires a standalone 已评价 label, not just the 服务完成,已评价 status line
        // waited for above.
        assertTrue(screen, screen.contains("已评价\n") && screen.contains("已收藏"));
    }

    @Test
    public void collectBeforeTheTechnicianIsKnownDoesNothing() {
        String phone = "13900001221";
        String id = TestServer.addOrder(TestServer.loginAs(phone).token, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivityV2.class).putExtra(ApiConfig.orderIdKey, id);
        // Only create() runs, not setup(), and the click comes before the technician's name has
        // loaded, so the screen has no technician to favourite yet.
        OrderCommentActivityV2 rate = Robolectric.buildActivity(OrderCommentActivityV2.class, intent).create().get();
        rate.findViewById(R.id.comment_collect).performClick();
        // Waiting for the name shows the load finished after the click, so the empty favourites
        // check is not made too early.
        TestServer.waitFor(() -> ((TextView) rate.findViewById(R.id.comment_arti_name)).length() > 0);
        assertTrue(TestServer.SERVER.state().user(phone).favourites.isEmpty());
    }
}
