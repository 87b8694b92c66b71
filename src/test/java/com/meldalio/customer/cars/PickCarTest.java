/*
 * Checks the two ways a car is chosen: for the home card on MainActivity and for a booking on
 * OrderScheduleActivity. From the home card, a tapped row in the list starts MainActivity again,
 * and a MainActivity built from that intent must show the picked car. The booking test keeps
 * OrderScheduleActivity's controller and feeds each picker's reply back with newIntent. It then
 * waits for the progress bar to go before reading the price, which follows the chosen car. Both
 * OrderCarActivity and the usual-car list of type 1 act as booking pickers.
 */
package com.meldalio.customer.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.MyUsualCarActivity;
import com.meldalio.customer.activities.OrderCarActivity;
import com.meldalio.customer.activities.OrderScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.State;

/** Picking a car: the home car from the home card (list type 0), the booking's car (OrderCarActivity, list type 1). */
@RunWith(RobolectricTestRunner.class)
public class PickCarTest {
    static {
        // Runs once when the class loads, before any test method, and the returned port is
        // discarded.
        TestServer.SERVER.port();
    }


    @Test
    public void homeCardCarPickedFromTheList() {
        String phone = "13800000401";
        State.User user = TestServer.loginAs(phone);
        MyUsualCarActivityTest.addCar(user, 90401, "京A12345", 1, 101, 1);
        // Car 90402 is stored second and shows as row 1, the row that is picked below.
        MyUsualCarActivityTest.addCar(user, 90402, "京C24680", 3, 301, 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home card opens MyUsualCarActivity, whose intent is then built into the list as a
        // caller would.
        main.findViewById(R.id.mainfragment_mycar_layout).performClick();
        MyUsualCarActivity list = Robolectric.buildActivity(MyUsualCarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // A plain item click, not the modify button, picks the car, and the list replies by
        // starting MainActivity.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        MainActivity back = Robolectric.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("京C24680", ((TextView) back.findViewById(R.id.mainfragment_mycar_plate)).getText().toString());
        assertEquals("帕萨特 银色", ((TextView) back.findViewById(R.id.mainfragment_mycar_type)).getText().toString());
    }

    @Test
    public void bookingCarPickedSetsTheCarAndItsPrice() {
        TestServer.runStartedServices();
        String phone = "13800000402";
        State.User user = TestServer.loginAs(phone);
        MyUsualCarActivityTest.addCar(user, 90403, "京A12345", 1, 101, 1);
        // Model 102 shows as the Q5 and model 101 as the A4L, and the price changes with the
        // model.
        MyUsualCarActivityTest.addCar(user, 90404, "京D13579", 1, 102, 2);

        // Booking type 0. The controller is kept because each pick comes back through newIntent.
        ActivityController<OrderScheduleActivity> controller = Robolectric.buildActivity(OrderScheduleActivity.class,
                new Intent().putExtra("type", 0)).setup();
        OrderScheduleActivity order = controller.get();
        TextView price = order.findViewById(R.id.order_shallPay);
        View progress = order.findViewById(R.id.orderSchedule_progress_bar);
        // The price is read only once the progress bar is GONE, the point at which the test takes
        // the load as finished.
        TestServer.waitFor(() -> progress.getVisibility() == View.GONE);
        // The first price, before any pick, is 30.00, the same as the A4L gives further down.
        assertEquals("￥30.00", price.getText().toString());

        // the booking's car list: the Q5 (a larger car) costs more
        order.findViewById(R.id.order_carLayout).performClick();
        OrderCarActivity cars = Robolectric.buildActivity(OrderCarActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        RecyclerView rows = cars.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // OrderCarActivity lists cars in a RecyclerView, so the row's own back view is clicked
        // rather than using performItemClick.
        rows.getChildAt(1).findViewById(R.id.item_order_car_back).performClick();
        // The reply reaches the booking through newIntent and brings the progress bar back, hence
        // the second wait before the car and price are read.
        controller.newIntent(shadowOf(cars).getNextStartedActivity());
        TestServer.waitFor(() -> progress.getVisibility() == View.GONE);
        TextView car = order.findViewById(R.id.order_car_text);
        assertEquals("京D13579 奥迪 Q5", car.getText().toString());
        // Choosing the Q5 raises the price from 30.00 to 38.00.
        assertEquals("￥38.00", price.getText().toString());

        // the usual-car list of type 1 picks for the booking too
        MyUsualCarActivity list = Robolectric.buildActivity(MyUsualCarActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ListView listRows = list.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> listRows.getChildCount() == 2);
        // Picking row 0, the A4L, from the type-1 list brings the price back to 30.00, so the
        // price follows the car whichever picker is used.
        listRows.performItemClick(listRows.getChildAt(0), 0, 0);
        controller.newIntent(shadowOf(list).getNextStartedActivity());
        TestServer.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("京A12345 奥迪 A4L", car.getText().toString());
        assertEquals("￥30.00", price.getText().toString());
    }
}
