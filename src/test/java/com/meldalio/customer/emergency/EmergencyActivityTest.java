/*
 * Walks every emergency number on the Mine tab's emergency screen from click to call. The four
 * quick-dial buttons come first, then one button from each list row of view type 2. One button is
 * first tried with a cancelled confirmation, which must start nothing. Then each button is
 * confirmed in turn, and the number in each call intent is collected in click order and compared
 * with the expected sequence.
 */
package com.meldalio.customer.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.EmergencyActivity;
import com.meldalio.customer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Emergency numbers from the Mine tab: each one asks first, then calls that number. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyActivityTest {
    static {
        // Touching the port makes TestServer and its SERVER initialize when this class loads,
        // before any test method runs.
        TestServer.SERVER.port();
    }

    @Test
    public void eachNumberIsCalledAfterConfirming() {
        TestServer.loginAs("13900000007");
        // The page extra 2 opens MainActivity on the Mine tab, where the emergency entry lives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        main.findViewById(R.id.fragment_mine_emergency_phone).performClick();
        // Robolectric only records the intent that the click starts, so the emergency screen is
        // built from that recorded intent.
        EmergencyActivity emergency = Robolectric.buildActivity(EmergencyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ListView list = emergency.findViewById(R.id.emergency_list);
        ListAdapter adapter = list.getAdapter();
        List<View> buttons = new ArrayList<>();
        // Adapter position 1 is the quick-dial row; the order of the four ids below fixes the
        // first four expected numbers.
        View quick = adapter.getView(1, null, list);
        for (int id : new int[]{R.id.item_emergency_type2_feijing, R.id.item_emergency_type2_huojing,
                R.id.item_emergency_type2_jijiu, R.id.item_emergency_type2_shigu}) {
            buttons.add(quick.findViewById(id));
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows of view type 2 each carry one number button and are added in adapter order
            // after the quick ones.
            if (adapter.getItemViewType(i) == 2) {
                buttons.add(adapter.getView(i, null, list).findViewById(R.id.item_emergency_type3_bg));
            }
        }

        // cancelled: no call
        buttons.get(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.waitFor(() -> true);
        assertNull(shadowOf(emergency).getNextStartedActivity());

        List<String> called = new ArrayList<>();
        for (View button : buttons) {
            button.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // peek leaves the recorded intent in place so the wait can see it; get then takes it,
            // so each turn of the loop reads only its own call.
            TestServer.waitFor(() -> shadowOf(emergency).peekNextStartedActivity() != null);
            Intent call = shadowOf(emergency).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            called.add(call.getData().getSchemeSpecificPart());
        }
        // The first four numbers come from the quick row and the rest from the list, so 122
        // appears twice: once as a quick button and once as the first list row.
        assertEquals(List.of("110", "119", "120", "122", "122", "12122", "95518", "95511", "95500", "95519", "95585", "95510"),
                called);
    }
}
