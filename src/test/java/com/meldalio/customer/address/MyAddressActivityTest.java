/*
 * Exercises the usual-address screen against TestServer, reading and seeding the logged-in user's
 * State.User directly. Three helpers chain the flow: open builds an address screen and waits for
 * its list, picker builds the location picker from the address screen's last started intent, and
 * pickAndConfirm taps a place and accepts the dialog. After a confirmed pick the picker starts a
 * fresh address screen, so the tests reopen it from the picker's recorded intent. Server state is
 * changed under its own monitor, and one test holds that monitor to delay the server's answer.
 */
package com.meldalio.customer.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MyAddressActivity;
import com.meldalio.customer.activities.MyLocationSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import server.State;

/** Usual addresses: add home by a place search and another by the map centre, edit one, delete one by swiping. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    static {
        TestServer.SERVER.port();
    }

    /** The address screen, loaded. */
    private static MyAddressActivity open(Intent intent) {
        // open waits until the list has an adapter, so callers may read the list straight away.
        MyAddressActivity screen = Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
        TestServer.waitFor(() -> ((ListView) screen.findViewById(R.id.myaddress_list)).getAdapter() != null);
        return screen;
    }

    /** The picker the address screen started, located, its place list shown. */
    private static MyLocationSelectActivity picker(MyAddressActivity from) {
        // The picker comes from the address screen's latest started intent, so the caller must
        // have just tapped something that starts it; waiting for a first child means places are on
        // screen.
        MyLocationSelectActivity picker = Robolectric.buildActivity(MyLocationSelectActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView places = picker.findViewById(R.id.addMylocation_listview);
        TestServer.waitFor(() -> places.getChildCount() > 0);
        return picker;
    }

    /** Taps a row of the picker's place list and confirms the dialog that follows. */
    private static void pickAndConfirm(MyLocationSelectActivity picker, int row) {
        ListView places = picker.findViewById(R.id.addMylocation_listview);
        places.getChildAt(row).findViewById(R.id.item_addr_bg).performClick();
        // The wait covers the dialog appearing after the tap, so the positive button is taken from
        // the dialog this tap opened.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addHomeBySearchAndAnotherByMapCentreOnceOnly() {
        TestServer.runStartedServices();
        String phone = "13800000601";
        State.User user = TestServer.loginAs(phone);

        MyAddressActivity addresses = open(new Intent());
        addresses.findViewById(R.id.layout_home_usual_address).performClick();
        MyLocationSelectActivity home = picker(addresses);
        // Tapping the box before typing puts the picker into search, whose list must then hold
        // exactly the one match.
        home.findViewById(R.id.location_select_edit).performClick();
        ((EditText) home.findViewById(R.id.location_select_edit)).setText("望京SOHO");
        ListView places = home.findViewById(R.id.addMylocation_listview);
        TestServer.waitFor(() -> places.isShown() && places.getChildCount() == 1
                && TestServer.screenText(places).startsWith("望京SOHO"));
        pickAndConfirm(home, 0);
        TestServer.waitFor(home::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The confirmed picker started a new address screen; reopened from that intent, it shows
        // home in its own field rather than in the list.
        addresses = open(shadowOf(home).getNextStartedActivity());
        assertEquals("望京SOHO", ((TextView) addresses.findViewById(R.id.tv_home_name_usual_address)).getText().toString());

        // another address: the map centre, the first row of the list
        addresses.findViewById(R.id.myaddress_title_sure).performClick();
        MyLocationSelectActivity other = picker(addresses);
        pickAndConfirm(other, 0);
        TestServer.waitFor(other::isFinishing);
        addresses = open(shadowOf(other).getNextStartedActivity());
        ListView list = addresses.findViewById(R.id.myaddress_list);
        // The list shows only the non-home address as one row, while the user's addresses hold
        // both, hence 1 on screen against 2 stored.
        TestServer.waitFor(() -> list.getChildCount() == 1);
        assertTrue(TestServer.screenText(list).contains("北京市(39.904200,116.407400)"));
        assertEquals(2, user.addresses.size());

        // the same centre again: the server's refusal
        addresses.findViewById(R.id.myaddress_title_sure).performClick();
        MyLocationSelectActivity again = picker(addresses);
        pickAndConfirm(again, 0);
        // Picking the same centre again brings the server's refusal toast and leaves the stored
        // count at 2.
        TestServer.waitFor(() -> "用户该地址已经添加过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, user.addresses.size());
    }

    @Test
    public void addressScreenLeftBeforeItsListTakesTheList() {
        TestServer.loginAs("13800000604");
        ActivityController<MyAddressActivity> screen;
        // Holding the state's monitor while the screen is built, paused, stopped and destroyed
        // keeps the answer back until the activity is gone; the wait runs after the block releases
        // it.
        synchronized (TestServer.SERVER.state()) {
            // the server answers once the screen is closed
            screen = Robolectric.buildActivity(MyAddressActivity.class).setup().pause().stop().destroy();
        }
        // The destroyed activity's list must still receive its adapter when the late answer
        // arrives.
        TestServer.waitFor(() -> ((ListView) screen.get().findViewById(R.id.myaddress_list)).getAdapter() != null);
    }

    @Test
    public void pickerLeftBeforeItsFixStopsLocating() {
        TestServer.loginAs("13800000603");
        MyAddressActivity addresses = open(new Intent());
        addresses.findViewById(R.id.myaddress_title_sure).performClick();
        Robolectric.buildActivity(MyLocationSelectActivity.class, shadowOf(addresses).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy();
        // closed before its first fix: nothing keeps asking for the location
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After three seconds of main clock, ZERO as the next scheduled time means no task is left
        // queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void editOutsideTheAreaIsRefusedThenEditsAndSwipeDeletes() {
        TestServer.runStartedServices();
        String phone = "13800000602";
        State.User user = TestServer.loginAs(phone);
        // The addresses are added under the same monitor, so the server does not read the list
        // while it changes.
        synchronized (TestServer.SERVER.state()) {
            for (int i = 0; i < 2; i++) {
                State.Address a = new State.Address();
                // Two rows: id 90601 at 39.93,116.45 and id 90602 at 39.91,116.37, since latitude
                // drops by 0.02 and longitude by 0.08 for i = 1.
                a.id = 90601 + i;
                a.name = i == 0 ? "三里屯" : "西单";
                a.addr = "北京市" + a.name;
                a.lat = 39.93 - i * 0.02;
                a.lng = 116.45 - i * 0.08;
                a.city = "北京";
                a.tag = "0";
                a.type = "5";
                user.addresses.add(a);
            }
        }

        MyAddressActivity addresses = open(new Intent());
        ListView list = addresses.findViewById(R.id.myaddress_list);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        // Row 0 is the first seeded address, so the edit below changes 三里屯.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MyLocationSelectActivity edit = picker(addresses);

        // the map moved out of the service area: the notice, no places to pick
        MapView map = edit.findViewById(R.id.addMylocation_mapview);
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(30.0, 110.0), 17f));
        View notice = edit.findViewById(R.id.addMylocation_text_notAvailable);
        ListView places = edit.findViewById(R.id.addMylocation_listview);
        TestServer.waitFor(() -> notice.getVisibility() == View.VISIBLE && places.getVisibility() == View.GONE);

        // Moving back inside to 39.91,116.46 must bring the place list back before the search.
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.91, 116.46), 17f));
        TestServer.waitFor(() -> places.getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.location_select_edit).performClick();
        ((EditText) edit.findViewById(R.id.location_select_edit)).setText("国贸");
        TestServer.waitFor(() -> places.isShown() && places.getChildCount() == 1 && TestServer.screenText(places).startsWith("国贸"));
        pickAndConfirm(edit, 0);
        TestServer.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("国贸", user.addresses.get(0).name);
        // After the edit, the name is the searched place while the stored latitude is still the
        // seeded 39.93.
        assertEquals(39.93, user.addresses.get(0).lat, 1e-9);

        // swipe the second row open and delete it
        addresses = open(shadowOf(edit).getNextStartedActivity());
        ListView rows = addresses.findViewById(R.id.myaddress_list);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        String screen = TestServer.screenText(rows);
        assertTrue(screen, screen.contains("国贸") && !screen.contains("三里屯"));
        // Row 1 is the second seeded address; the swipe opens it to reveal its delete button.
        ViewGroup row = (ViewGroup) rows.getChildAt(1);
        TestServer.swipeOpen(row);
        row.findViewById(R.id.delete_address).performClick();
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // One address is left, and the list text still holds the edited name but not the deleted
        // one.
        assertEquals(1, user.addresses.size());
        screen = TestServer.screenText(rows);
        assertTrue(screen, screen.contains("国贸") && !screen.contains("西单"));
    }
}
