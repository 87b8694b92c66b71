/*
 * Logs in on TestServer and opens PrepayPriceChoiceActivity, then waits for its two products. It
 * picks the second product, enters a technician code padded with spaces and confirms. The intent
 * that starts UltimatePayActivity is then checked against the single order the server recorded.
 */
package com.meldalio.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.PrepayPriceChoiceActivity;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.State;

/** Buying a prepaid card: the products of the server, one picked with a technician code, the order made and paid next. */
@RunWith(RobolectricTestRunner.class)
public class PrepayPriceChoiceActivityTest {

    @Test
    public void buysThePickedCard() {
        String phone = "13800140005";
        TestServer.loginAs(phone);
        PrepayPriceChoiceActivity activity = Robolectric.buildActivity(PrepayPriceChoiceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.prepay_choice_list);
        // The products arrive asynchronously, so the test waits for an adapter with two laid-out
        // rows.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        String screen = TestServer.screenText(list);
        assertTrue(screen, screen.contains("200元\n充200送20\n") && screen.contains("500元\n充500送80\n"));

        // Row 1 is the 500 card, and clicking its prepay_List_back view makes the pick.
        list.getChildAt(1).findViewById(R.id.prepay_List_back).performClick();
        ((EditText) activity.findViewById(R.id.prepayChoice_artiInput)).setText(" T07 ");
        // The code was typed as " T07 " and the order must hold T07, so surrounding spaces must be
        // dropped.
        activity.findViewById(R.id.prepayChoice_confirm).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UltimatePayActivity.class.getName(), next.getComponent().getClassName());
        // The type travels as the string "100" and is read with getStringExtra.
        assertEquals("100", next.getStringExtra(ApiConfig.typeKey));
        List<State.Order> orders = TestServer.SERVER.state().orders(phone);
        assertEquals(1, orders.size());
        State.Order order = orders.get(0);
        assertEquals(order.id, next.getStringExtra(ApiConfig.orderIdKey));
        // Card id 2 and a total of 500 show that the second row, not the first, was bought.
        assertEquals("2", order.card.get("id").getAsString());
        assertEquals("T07", order.technicianCode);
        assertEquals(500.0, order.total, 0);
        assertEquals(1, order.status);
    }
}
