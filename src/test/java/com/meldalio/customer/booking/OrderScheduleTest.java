/*
 * Books services through OrderScheduleActivity against TestServer. Each screen it starts is built
 * from its recorded intent, and the choice comes back by newIntent, by receiveResult, or by a
 * pause and resume. Helpers seed usual addresses, tap a picker row and return the dialog's
 * message, and pick the first free time slot from the schedule's popup. The wash test compares the
 * stored order with every choice, the upkeep test checks the model-year rule, and the last test
 * loads slots with the location city cleared.
 */
package com.meldalio.customer.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CarYearsActivity;
import com.meldalio.customer.activities.MyArtificerActivity;
import com.meldalio.customer.activities.MyLocationSelectActivity;
import com.meldalio.customer.activities.OrderCarActivity;
import com.meldalio.customer.activities.OrderScheduleActivity;
import com.meldalio.customer.activities.UltimatePayActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.SelectTimeBean;
import com.meldalio.customer.services.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

/** Booking from a home item: address, car, time slot, technician, pick-up, remark, model year, submit. */
@RunWith(RobolectricTestRunner.class)
public class OrderScheduleTest {
    /**
     * Each test logs in a different number, so each test's orders are read apart from the others
     * in the server state.
     */
    static final String PHONE = "13900000031";
    static final String UPKEEP_PHONE = "13900000032";

    static {
        TestServer.SERVER.port();
    }

    /**
     * Adds a usual address whose id is one more than the current count, so the first gets 1 and
     * the second 2; city and type are left empty.
     */
    private static void address(State.User u, String name, double lat, double lng) {
        State.Address a = new State.Address();
        a.id = u.addresses.size() + 1;
        a.name = name;
        a.addr = name + "1号";
        a.lat = lat;
        a.lng = lng;
        a.city = "";
        a.tag = "0";
        a.type = "";
        u.addresses.add(a);
    }

    /** Taps the usual address at a row of the location picker and answers its dialog's message. */
    private static String pickAddress(MyLocationSelectActivity picker, int row) {
        ListView list = picker.findViewById(R.id.lv_usual_address_selection);
        // The wait needs more children than row, so the row is laid out before it is fetched.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > row);
        return pick(list.getChildAt(row).findViewById(R.id.layout_item_car_location));
    }

    /** Taps a row of the location picker and answers the message of the dialog that follows. */
    private static String pick(View row) {
        // The dialog shown before the tap is kept so that the wait ends only on a new one;
        // otherwise a dialog from an earlier pick would be read as this pick's answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row.performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // Only the message is read; the dialog stays open for the caller to confirm or leave.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Opens the time popup and taps the first free slot of the day it shows; the slot. */
    private static String pickFirstFreeSlot(OrderScheduleActivity schedule) {
        schedule.findViewById(R.id.order_timelayout).performClick();
        // The time popup is found as the application's latest popup window and is awaited until it
        // is showing.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        GridView slots = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.order_time_mgridview);
        int free = 0;
        // The index stops only at a slot whose getDisabled is 0, so the day shown must have a free
        // slot.
        while (((SelectTimeBean) slots.getAdapter().getItem(free)).getDisabled() != 0) {
            free++;
        }
        // The click passes no view and uses the slot index as both position and id.
        slots.performItemClick(null, free, free);
        // The returned label is what the stored order's slot must equal.
        return ((SelectTimeBean) slots.getAdapter().getItem(free)).getLabel();
    }

    @Test
    public void bookWashWithEverythingChosen() {
        TestServer.runStartedServices();
        State.User user = TestServer.loginAs(PHONE);
        // The token is kept for the order details call at the end.
        String token = user.token;
        State.Car car = new State.Car();
        car.id = 7;
        car.number = "京B54321";
        car.brandID = 1;
        car.typeID = 102;
        car.colorID = 1;
        user.cars.add(car);
        // Seeded in this order, row 0 (广州塔) is refused as outside the service area and row 1
        // (国贸大厦) is offered.
        address(user, "广州塔", 23.106, 113.324);
        address(user, "国贸大厦", 39.909, 116.460);

        // the intent the home item 洗车 makes
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderScheduleActivity.class).putExtra(ApiConfig.typeKey, 0).putExtra("title", "洗车");
        ActivityController<OrderScheduleActivity> controller = Robolectric.buildActivity(OrderScheduleActivity.class, start).setup();
        OrderScheduleActivity schedule = controller.get();
        View screen = schedule.getWindow().getDecorView();
        // The service name appearing marks the screen as loaded.
        TestServer.waitFor(() -> TestServer.screenText(screen).contains("精致洗车"));

        schedule.findViewById(R.id.order_immediately).performClick();
        // Submitting before any time is chosen only gives the toast "请选择时间".
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        // address: a usual one outside the service area is refused, one inside is taken
        schedule.findViewById(R.id.order_locationLayout).performClick();
        Intent next = shadowOf(schedule).getNextStartedActivity();
        // The location picker is opened with type 1.
        assertEquals(1, next.getIntExtra(ApiConfig.typeKey, -1));
        MyLocationSelectActivity picker = Robolectric.buildActivity(MyLocationSelectActivity.class, next).setup().get();
        assertEquals("当前地区还未开通服务,敬请期待", pickAddress(picker, 0));
        // The accepted row asks for confirmation; the positive button then finishes the picker and
        // fills the address text with the addr field, 国贸大厦1号.
        assertEquals("是否选择国贸大厦?", pickAddress(picker, 1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(picker::isFinishing);
        assertEquals("国贸大厦1号", ((TextView) schedule.findViewById(R.id.order_location_text)).getText().toString());

        // then a place searched for after tapping the box, once located, is taken instead
        schedule.findViewById(R.id.order_locationLayout).performClick();
        MyLocationSelectActivity search = Robolectric.buildActivity(MyLocationSelectActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        ListView places = search.findViewById(R.id.addMylocation_listview);
        TestServer.waitFor(() -> places.getChildCount() > 0);
        search.findViewById(R.id.location_select_edit).performClick();
        ((EditText) search.findViewById(R.id.location_select_edit)).setText("鼓楼大街");
        TestServer.waitFor(() -> places.isShown() && TestServer.screenText(places).startsWith("鼓楼大街"));
        // The row's sub-line is read before picking, because it is what the schedule shows and the
        // order stores.
        String place = ((TextView) places.getChildAt(0).findViewById(R.id.item_addr_sub)).getText().toString();
        assertEquals("是否选择鼓楼大街?", pick(places.getChildAt(0).findViewById(R.id.item_addr_bg)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(search::isFinishing);
        assertEquals(place, ((TextView) schedule.findViewById(R.id.order_location_text)).getText().toString());

        // car
        schedule.findViewById(R.id.order_carLayout).performClick();
        OrderCarActivity cars = Robolectric.buildActivity(OrderCarActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        RecyclerView carList = cars.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> carList.getChildCount() > 0);
        carList.getChildAt(0).findViewById(R.id.item_order_car_back).performClick();
        // The car screen answers by starting an activity; newIntent hands that intent to the
        // existing schedule instead of building a second one.
        controller.newIntent(shadowOf(cars).getNextStartedActivity());
        assertTrue(TestServer.screenText(screen).contains("京B54321"));

        String slot = pickFirstFreeSlot(schedule);

        // technician: the list of the ones free then, the last one chosen
        View chooser = schedule.findViewById(R.id.order_select_artificer);
        TestServer.waitFor(() -> chooser.getVisibility() == View.VISIBLE);
        chooser.performClick();
        MyArtificerActivity technicians = Robolectric.buildActivity(MyArtificerActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        ListView technicianList = technicians.findViewById(R.id.my_artificer_lv);
        TestServer.waitFor(() -> technicianList.getChildCount() > 0);
        // The last technician row is tapped, and the choice is then confirmed.
        technicianList.getChildAt(technicianList.getChildCount() - 1).findViewById(R.id.layout_lv_item_my_artificer_activity).performClick();
        technicians.findViewById(R.id.my_artificer_activity_sure).performClick();
        // The pause and resume let the schedule take up the chosen technician before its name is
        // read.
        controller.pause().resume();
        String technician = ((TextView) schedule.findViewById(R.id.my_artificer_name)).getText().toString();

        // This tap sets the pick-up option, which is stored as isHome 1.
        schedule.findViewById(R.id.order_send_car_service).performClick();
        ((EditText) schedule.findViewById(R.id.et_order_detail)).setText("地下车库B2");
        schedule.findViewById(R.id.order_immediately).performClick();
        // Submitting ends with the schedule starting the pay screen, whose intent carries the
        // stored order's id.
        TestServer.waitFor(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        next = shadowOf(schedule).getNextStartedActivity();
        assertEquals(UltimatePayActivity.class.getName(), next.getComponent().getClassName());

        List<State.Order> orders = TestServer.SERVER.state().orders(PHONE);
        assertEquals(1, orders.size());
        State.Order order = orders.get(0);
        assertEquals(order.id, next.getStringExtra(ApiConfig.orderIdKey));
        assertEquals("标准洗车", order.serviceName);
        assertEquals(place, order.addr);
        assertTrue(order.car, order.car.startsWith("京B54321"));
        assertEquals(slot, order.slot);
        assertEquals("地下车库B2", order.remark);
        assertEquals(1, order.isHome);
        // The technician is checked through the order details call, with the token and order id as
        // query parameters.
        assertEquals(technician, TestServer.call("order/detailsV11?token=" + token + "&orderID=" + order.id)
                .optJSONObject("personnel").optString("name"));
        // The total is a double, so it is compared within 0.001.
        assertEquals(38 + 10, order.total, 0.001);
    }

    @Test
    public void upkeepNeedsModelYear() {
        TestServer.runStartedServices();
        TestServer.loginAs(UPKEEP_PHONE);
        // the place and the car the booking screen saved last time
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.usualAddressPoiKey, 0).edit().putString("address", "国贸大厦1号")
                .putString(ApiConfig.latKey, "39.909").putString(ApiConfig.lngKey, "116.46").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.usualAddressCarKey, 0).edit()
                .putString(ApiConfig.carKey, "京C11111 A4L 白色").putString("id", "101").commit();

        // the intent the home item 保养 makes
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderScheduleActivity.class).putExtra(ApiConfig.typeKey, 12).putExtra("title", "保养");
        OrderScheduleActivity schedule = Robolectric.buildActivity(OrderScheduleActivity.class, start).setup().get();
        TestServer.waitFor(() -> TestServer.screenText(schedule.getWindow().getDecorView()).contains("小保养"));
        pickFirstFreeSlot(schedule);
        schedule.findViewById(R.id.order_immediately).performClick();
        // With slot, address and car set, submitting is refused for the missing model year.
        assertEquals("未选择车辆年款", ShadowToast.getTextOfLatestToast());

        schedule.findViewById(R.id.order_car_year_layout).performClick();
        Intent yearsIntent = shadowOf(schedule).getNextStartedActivity();
        CarYearsActivity years = Robolectric.buildActivity(CarYearsActivity.class, yearsIntent).setup().get();
        ListView list = years.findViewById(R.id.car_year_list);
        // The years list has two rows; row 1 is the one then shown as 2016款.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.car_year_item_back).performClick();
        years.findViewById(R.id.bt_car_year_sure).performClick();
        assertTrue(years.isFinishing());
        // The years screen's result is handed back by hand, which sets the year text.
        shadowOf(schedule).receiveResult(yearsIntent, shadowOf(years).getResultCode(), shadowOf(years).getResultIntent());
        assertEquals("2016款", ((TextView) schedule.findViewById(R.id.order_car_year_text)).getText().toString());

        schedule.findViewById(R.id.order_immediately).performClick();
        TestServer.waitFor(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        State.Order order = TestServer.SERVER.state().orders(UPKEEP_PHONE).get(0);
        assertEquals("小保养", order.serviceName);
        // The stored order carries the chosen year's id.
        assertEquals("10101", order.yearId);
    }

    @Test
    public void timeSlotsLoadWithTheSavedCityWhenNotLocated() {
        // city is static, so its value is kept and restored in finally, and later tests see it
        // unchanged even if this one fails.
        String city = LocationService.city;
        LocationService.city = null;
        try {
            TestServer.loginAs("13900000033");
            // With no located city, the saved city under locationKey is left for the slot request
            // to use.
            RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.locationKey, 0).edit().putString(ApiConfig.cityKey, "北京市").commit();
            RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.usualAddressPoiKey, 0).edit().putString("address", "国贸大厦1号")
                    .putString(ApiConfig.latKey, "39.909").putString(ApiConfig.lngKey, "116.46").commit();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), OrderScheduleActivity.class).putExtra(ApiConfig.typeKey, 0).putExtra("title", "洗车");
            OrderScheduleActivity schedule = Robolectric.buildActivity(OrderScheduleActivity.class, start).setup().get();
            TestServer.waitFor(() -> TestServer.screenText(schedule.getWindow().getDecorView()).contains("精致洗车"));
            // Finding a free slot shows that the slots loaded.
            pickFirstFreeSlot(schedule);
        } finally {
            LocationService.city = city;
        }
    }
}
