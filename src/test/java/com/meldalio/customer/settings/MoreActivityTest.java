/*
 * Starts MoreActivity directly and works through its entries. It waits for the contact text loaded
 * from the server, clicks share, feedback and about, and checks which activity each click starts.
 * It then confirms the service-call dialog and reads the call intent.
 */
package com.meldalio.customer.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.AboutUsActivity;
import com.meldalio.customer.activities.MoreActivity;
import com.meldalio.customer.activities.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older settings screen, started directly: server settings, share, feedback, about, service call. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    static {
        TestServer.SERVER.port();
    }

    @Test
    public void entriesOfTheOlderSettings() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TextView mail = more.findViewById(R.id.mymore_coperate_mail);
        // The contact mail text comes from the server, so the test polls until it appears.
        TestServer.waitFor(() -> "商务合作：bd@carcare.example".equals(mail.getText().toString()));

        // Nothing is checked for share. The next check takes the earliest started intent, so it
        // passes only if this click starts no activity.
        more.findViewById(R.id.mymore_share).performClick();
        more.findViewById(R.id.mymore_suggest).performClick();
        assertEquals(SuggestActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        more.findViewById(R.id.mymore_about).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        more.findViewById(R.id.mymore_phone).performClick();
        // The call is placed only after the dialog's positive button is pressed, and it arrives
        // asynchronously.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent call = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
