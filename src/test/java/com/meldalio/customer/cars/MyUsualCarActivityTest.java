/*
 * Opens the car list from the Mine page of MainActivity with three cars already stored. It checks
 * the rows, the hidden add button, swipe-to-delete and the hand-off to the edit screen. The static
 * addCar helper writes straight into the server's state, and the other car tests reuse it to seed
 * cars without going through the add screen. A delete is checked in three places: the add button
 * coming back, the server's list and the rows on screen.
 */
package com.meldalio.customer.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.ModifyMyCarActivity;
import com.meldalio.customer.activities.MyUsualCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** My cars from the Mine tab: the list, the add button hidden at three cars, swipe to delete or edit. */
@RunWith(RobolectricTestRunner.class)
public class MyUsualCarActivityTest {
    static {
        // Runs once when the class loads, before any test method, and the returned port is
        // discarded.
        TestServer.SERVER.port();
    }


    /** Stores a car for a user on the server, as an earlier add would have. */
    static void addCar(State.User user, int id, String number, int brand, int type, int color) {
        // Only the id, plate, brand, model and colour are set; every other State.Car field keeps
        // its default.
        State.Car car = new State.Car();
        car.id = id;
        car.number = number;
        car.brandID = brand;
        car.typeID = type;
        car.colorID = color;
        // Locks the server's state object, as the other tests do before changing shared state,
        // while the car is appended.
        synchronized (TestServer.SERVER.state()) {
            user.cars.add(car);
        }
    }

    @Test
    public void listHidesAddAtThreeCarsAndSwipeDeletesOrEdits() {
        String phone = "13800000101";
        State.User user = TestServer.loginAs(phone);
        addCar(user, 90101, "京A12345", 1, 101, 1);
        addCar(user, 90102, "京B23456", 2, 201, 2);
        addCar(user, 90103, "沪C34567", 3, 301, 3);

        // Page 2 opens MainActivity on the tab that holds the car-management entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        main.findViewById(R.id.fragment_mine_sec_car_management).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyUsualCarActivity.class.getName(), next.getComponent().getClassName());

        MyUsualCarActivity cars = Robolectric.buildActivity(MyUsualCarActivity.class, next).setup().get();
        ListView list = cars.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> list.getChildCount() == 3);
        String screen = TestServer.screenText(list);
        // In screenText's output a row's plate and its model-and-colour text are joined by a line
        // break. Brand 1, model 101 and colour 1 read as A4L 白色, and 3, 301, 3 read as 帕萨特 银色.
        assertTrue(screen, screen.contains("京A12345\nA4L 白色") && screen.contains("沪C34567\n帕萨特 银色"));
        // With three cars the add button must be GONE.
        assertEquals(View.GONE, cars.findViewById(R.id.myusualcar_title_sure).getVisibility());

        // swipe the second row open and delete it
        View row = list.getChildAt(1);
        // The row must be swiped open before its delete button can be clicked.
        TestServer.swipeOpen(row);
        row.findViewById(R.id.delete).performClick();
        // The test waits for the add button to become visible again as the sign that the delete's
        // reply is back, since with two cars it must show.
        TestServer.waitFor(() -> cars.findViewById(R.id.myusualcar_title_sure).getVisibility() == View.VISIBLE);
        assertEquals(2, user.cars.size());
        assertTrue(user.cars.stream().noneMatch(c -> c.number.equals("京B23456")));
        screen = TestServer.screenText(list);
        assertTrue(screen, !screen.contains("京B23456") && screen.contains("沪C34567"));

        // the first row's edit button opens the edit screen with its car
        list.getChildAt(0).findViewById(R.id.modify).performClick();
        // The edit screen receives the row's car as a serialized MyUsualCar under the key data.
        next = shadowOf(cars).getNextStartedActivity();
        assertEquals(ModifyMyCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("京A12345", ((com.meldalio.customer.javabean.MyUsualCar) next.getSerializableExtra("data")).getNumber());
    }
}
