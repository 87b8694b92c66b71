/*
 * Builds two activities straight from intents instead of tapping through the app. The map picker
 * test moves the Baidu map and waits for the place list to begin with the centre's text. The
 * second picker test runs a full leave-and-return lifecycle before the first fix. The remark test
 * checks the prefill taken from the "content" extra and that the confirmed text comes back
 * trimmed.
 */
package com.meldalio.customer.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.AddrMarkerActivity;
import com.meldalio.customer.activities.ChoiceMyAddressActivity;
import com.meldalio.customer.app.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens nothing in the app starts, started directly: the map address picker and the remark screen. */
@RunWith(RobolectricTestRunner.class)
public class DirectScreensTest {
    static {
        // Touching SERVER in the static initializer sets up TestServer before any activity of this
        // class is built.
        TestServer.SERVER.port();
    }

    @Test
    public void mapPickerLocatesAndListsThePlaceAtTheCentreAsTheMapMoves() {
        ChoiceMyAddressActivity picker = Robolectric.buildActivity(ChoiceMyAddressActivity.class).setup().get();
        ListView places = picker.findViewById(R.id.choicemycar_address_list);
        // A non-null adapter marks the first place list as loaded.
        TestServer.waitFor(() -> places.getAdapter() != null);

        MapView map = picker.findViewById(R.id.choicemycar_address_map_map);
        // The first row carries the centre in six decimals, so moving to (39.95, 116.45) must show
        // 北京市(39.950000,116.450000).
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.95, 116.45), 15));
        TestServer.waitFor(() -> TestServer.screenText(places).startsWith("北京市(39.950000,116.450000)"));

        picker.findViewById(R.id.choicemycar_address_mylocation).performClick();
        // The my-location button returns the centre to the located point 39.9042,116.4074, which
        // the list then names.
        TestServer.waitFor(() -> TestServer.screenText(places).startsWith("北京市(39.904200,116.407400)"));

        // its OK button does nothing
        picker.findViewById(R.id.choicemycar_address_title_sure).performClick();
        // Not finishing and starting nothing together show that the button had no effect.
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void mapPickerLeftBeforeItsFixLocatesOnReturn() {
        // left for another screen before the first fix, then back
        ChoiceMyAddressActivity picker = Robolectric.buildActivity(ChoiceMyAddressActivity.class).create().start().resume()
                .pause().stop().restart().start().resume().get();
        ListView places = picker.findViewById(R.id.choicemycar_address_list);
        TestServer.waitFor(() -> places.getAdapter() != null);
    }

    @Test
    public void remarkScreenPrefilledConfirmsItsText() {
        AddrMarkerActivity remark = Robolectric.buildActivity(AddrMarkerActivity.class,
                new Intent().putExtra(IntentKeys.EXTRA_MODE, 1).putExtra("content", "车停在B2层")).setup().get();
        EditText edit = remark.findViewById(R.id.addr_marker_edit);
        assertEquals("车停在B2层", edit.getText().toString());
        // Spaces are added at both ends so the result can show that the text comes back trimmed.
        edit.setText(" 车停在B2层12号 ");
        remark.findViewById(R.id.addr_marker_confirm).performClick();
        assertTrue(remark.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        assertEquals("车停在B2层12号", shadowOf(remark).getResultIntent().getStringExtra("content"));
    }
}
