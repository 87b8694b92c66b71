/*
 * Edits a stored car from the usual-car list of type 0 and follows the change to the server and to
 * two screens. Two cars are seeded on the server, and the first is also written into the
 * firstCarKey preferences as the home car. The test first tries a too-short plate to get the
 * invalid-plate toast, then enters a valid one and picks a model and colour through
 * MyCarActivityTest.pickSecondModelAndColour before saving. Once the edit screen finishes, the
 * server's car, the reopened list and a fresh MainActivity must all show the new plate, model and
 * colour.
 */
package com.meldalio.customer.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.ModifyMyCarActivity;
import com.meldalio.customer.activities.MyUsualCarActivity;
import com.meldalio.customer.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Editing the home car from its row: plate, brand, model and colour reach the server, the list and the home card. */
@RunWith(RobolectricTestRunner.class)
public class ModifyMyCarActivityTest {
    static {
        // Runs once when the class loads, before any test method, and the returned port is
        // discarded.
        TestServer.SERVER.port();
    }


    @Test
    public void editedHomeCarShowsInTheListAndOnTheHomeCard() {
        String phone = "13800000301";
        State.User user = TestServer.loginAs(phone);
        // Car 90301 is the one the preferences below name as the home car. It is added first, so
        // user.cars.get(0) later reads this same car.
        MyUsualCarActivityTest.addCar(user, 90301, "京A12345", 1, 101, 1);
        MyUsualCarActivityTest.addCar(user, 90302, "京A67890", 3, 301, 2);
        // the home car, as the list of type 0 stores a tapped car
        org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences(ApiConfig.firstCarKey, 0).edit().putInt("id", 90301).putString("number", "京A12345")
                .putString("cartype", "A4L").putString("carcolor", "白色").putString("image", "x").commit();

        // In type 0 the rows' modify buttons open the edit screen, and the list is also where the
        // home car is chosen.
        MyUsualCarActivity list = Robolectric.buildActivity(MyUsualCarActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        ListView rows = list.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // Row 0's modify button starts ModifyMyCarActivity. Replaying that intent into a new
        // controller gives the edit screen the car the list sent, and the controller is kept so
        // that pickers can reply through newIntent.
        rows.getChildAt(0).findViewById(R.id.modify).performClick();
        ActivityController<ModifyMyCarActivity> controller = Robolectric.buildActivity(ModifyMyCarActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        ModifyMyCarActivity edit = controller.get();
        EditText number = edit.findViewById(R.id.mycar_num);
        // The edit box shows the plate without its leading province character, which stays with
        // the car and comes back in the saved number.
        assertEquals("A12345", number.getText().toString());

        // A123 has only four characters, so saving must stop at the toast and send nothing.
        number.setText("A123");
        edit.findViewById(R.id.mycar_title_sure).performClick();
        assertEquals("车牌信息不合法", ShadowToast.getTextOfLatestToast());

        // Typed in lower case, yet the saved number is expected as 京B54321: the province kept from
        // the old plate, followed by the letters in upper case.
        number.setText("b54321");
        // Picks brand row 1, its second model and colour cell 3; on the server these must come out
        // as model 202 and colour id 4.
        MyCarActivityTest.pickSecondModelAndColour(controller, 1, 3);
        assertEquals("本田 CR-V", ((TextView) edit.findViewById(R.id.mycar_brand_info)).getText().toString());

        edit.findViewById(R.id.mycar_title_sure).performClick();
        // Saving is a server call, so the test waits until the edit screen finishes before it
        // reads the server's state.
        TestServer.waitFor(edit::isFinishing);
        State.Car car = user.cars.get(0);
        assertEquals("京B54321", car.number);
        assertEquals(202, car.typeID);
        assertEquals(4, car.colorID);

        // When it finishes, the edit screen starts the list again. Replaying that intent shows
        // whether the list reloads the changed car.
        MyUsualCarActivity shown = Robolectric.buildActivity(MyUsualCarActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ListView cars = shown.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> cars.getChildCount() == 2);
        assertTrue(TestServer.screenText(cars).contains("京B54321\nCR-V 红色"));
        // A fresh MainActivity reads the home-car card, so the new plate and model here prove that
        // the edit also updated the stored home car.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("京B54321", ((TextView) main.findViewById(R.id.mainfragment_mycar_plate)).getText().toString());
        assertEquals("CR-V 红色", ((TextView) main.findViewById(R.id.mainfragment_mycar_type)).getText().toString());
    }
}
