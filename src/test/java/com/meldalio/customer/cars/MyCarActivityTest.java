/*
 * Drives the add-car screen from start to end and supplies a shared helper that picks a brand,
 * model and colour on any car screen. The first test starts from an empty type-2 list and checks
 * both validation toasts. It then picks a province from the dialog, finds a brand through the
 * BladeView letter bar, picks its only model and a colour, and saves. The second test seeds three
 * cars and expects the server's refusal. Each screen a car screen starts is built by hand from
 * getNextStartedActivity, and its reply returns through controller.newIntent, so the helper takes
 * the controller and not just the activity.
 */
package com.meldalio.customer.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CarBrandActivity;
import com.meldalio.customer.activities.CarTypeActivity;
import com.meldalio.customer.activities.MyCarActivity;
import com.meldalio.customer.activities.MyUsualCarActivity;
import com.meldalio.customer.view.BladeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Adding a car: province dialog, plate, brand by its A-Z side bar, model, colour dialog, save, the list. */
@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {
    static {
        // Runs once when the class loads, before any test method, and the returned port is
        // discarded.
        TestServer.SERVER.port();
    }


    @Test
    public void addCarThroughBrandModelAndColourShowsItInTheList() {
        String phone = "13800000201";
        // The user starts with no cars, so the list must show its empty view.
        TestServer.loginAs(phone);
        MyUsualCarActivity list = Robolectric.buildActivity(MyUsualCarActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        TestServer.waitFor(() -> list.findViewById(R.id.myusualcar_nocar).isShown());
        // The title's confirm button starts the add screen. Its intent is built into a controller
        // so that later picker replies can be delivered with newIntent.
        list.findViewById(R.id.myusualcar_title_sure).performClick();
        ActivityController<MyCarActivity> controller = Robolectric.buildActivity(MyCarActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        MyCarActivity add = controller.get();

        // no plate, then no brand: the code's messages, nothing sent
        add.findViewById(R.id.mycar_title_sure).performClick();
        assertEquals("车牌填写不合法", ShadowToast.getTextOfLatestToast());
        EditText number = add.findViewById(R.id.mycar_num);
        // Typed in lower case, a12345 now passes the plate check, so the next toast is about the
        // missing brand.
        number.setText("a12345");
        add.findViewById(R.id.mycar_title_sure).performClick();
        assertEquals("车辆信息未选取", ShadowToast.getTextOfLatestToast());
        // The upper-case check goes through the field's transformation method, which turns the
        // typed a12345 into A12345 for display.
        assertEquals("A12345", number.getTransformationMethod().getTransformation(number.getText(), number).toString());

        // The edit view opens a dialog holding the same carplate_grid the plate picker uses. Cell
        // 2 sets the plate's front character, which later leads the saved number.
        add.findViewById(R.id.mycar_edit).performClick();
        GridView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.carplate_grid);
        provinces.performItemClick(null, 2, 2);
        assertEquals("沪", ((TextView) add.findViewById(R.id.mycar_plate_front)).getText().toString());

        // brand: the side bar's letter D scrolls to 大众, a tap on it opens its models
        add.findViewById(R.id.mycar_brand).performClick();
        CarBrandActivity brands = Robolectric.buildActivity(CarBrandActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        ListView brandList = brands.findViewById(R.id.carbrand_mListView);
        TestServer.waitFor(() -> brandList.getChildCount() == 3);
        BladeView bar = brands.findViewById(R.id.mLetterListView);
        // A touch at 3.5/26 of the bar's height lands in the fourth of 26 equal letter bands, D.
        // The fraction holds for any height the bar lays out to.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 26, 0));
        // Either the scroll position or the selection may record the jump, so both are accepted.
        // Row 2 is then the brand whose group view is tapped.
        TestServer.waitFor(() -> brandList.getFirstVisiblePosition() == 2 || brandList.getSelectedItemPosition() == 2);
        brandList.getChildAt(2).findViewById(R.id.group_back).performClick();
        CarTypeActivity types = Robolectric.buildActivity(CarTypeActivity.class,
                shadowOf(brands).getNextStartedActivity()).setup().get();
        ListView typeList = types.findViewById(R.id.cartype_list);
        TestServer.waitFor(() -> typeList.getChildCount() == 1);
        // This brand has one model. Tapping it makes CarTypeActivity start an intent back to the
        // add screen, and newIntent delivers that intent so the brand text updates.
        typeList.performItemClick(typeList.getChildAt(0), 0, 0);
        controller.newIntent(shadowOf(types).getNextStartedActivity());
        assertEquals("大众 帕萨特", ((TextView) add.findViewById(R.id.mycar_brand_info)).getText().toString());

        add.findViewById(R.id.mycar_color).performClick();
        // The colour dialog's grid is filled after a reply, hence the wait for its adapter; cell 1
        // is the second colour.
        GridView colours = ShadowDialog.getLatestDialog().findViewById(R.id.carcolor_grid);
        TestServer.waitFor(() -> colours.getAdapter() != null);
        colours.performItemClick(null, 1, 1);
        assertEquals("黑色", ((TextView) add.findViewById(R.id.mycar_color_color)).getText().toString());

        add.findViewById(R.id.mycar_title_sure).performClick();
        // Saving goes to the server, and the screen finishes once the reply is back. Only then
        // must the server's first car for this phone carry the province and the upper-cased plate.
        TestServer.waitFor(add::isFinishing);
        State.Car car = TestServer.SERVER.state().user(phone).cars.get(0);
        assertEquals("沪A12345", car.number);
        // The add screen starts the list again when done, and that intent builds the list checked
        // below.
        Intent back = shadowOf(add).getNextStartedActivity();
        MyUsualCarActivity shown = Robolectric.buildActivity(MyUsualCarActivity.class, back).setup().get();
        ListView cars = shown.findViewById(R.id.myusualcar_list);
        TestServer.waitFor(() -> cars.getChildCount() == 1);
        assertTrue(TestServer.screenText(cars).contains("沪A12345\n帕萨特 黑色"));
    }

    @Test
    public void fourthCarShowsTheServersRefusal() {
        String phone = "13800000202";
        State.User user = TestServer.loginAs(phone);
        // With three cars already stored, saving a fourth must end in the refusal toast and leave
        // the count at three.
        MyUsualCarActivityTest.addCar(user, 90201, "京A11111", 1, 101, 1);
        MyUsualCarActivityTest.addCar(user, 90202, "京A22222", 1, 102, 2);
        MyUsualCarActivityTest.addCar(user, 90203, "京A33333", 2, 201, 3);
        // an add screen opened from the booking (type 4) before the third car came
        ActivityController<MyCarActivity> controller = Robolectric.buildActivity(MyCarActivity.class,
                new Intent().putExtra("type", 4)).setup();
        // Built straight from a type-4 intent rather than from the list, so nothing on the list
        // side stops the add and only the server's reply can.
        MyCarActivity add = controller.get();
        // Province cell 0 and plate B44444, then brand row 0 and colour cell 3 through the helper.
        add.findViewById(R.id.mycar_edit).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.carplate_grid)).performItemClick(null, 0, 0);
        ((EditText) add.findViewById(R.id.mycar_num)).setText("B44444");
        pickSecondModelAndColour(controller, 0, 3);

        add.findViewById(R.id.mycar_title_sure).performClick();
        // Waits on the toast text itself, because the refusal only arrives with the server's
        // reply.
        TestServer.waitFor(() -> "常用车辆已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, user.cars.size());
    }

    /** On a car screen: a brand row, the second of its two models, then a colour, as a user picks them. */
    static void pickSecondModelAndColour(ActivityController<? extends Activity> controller, int brandRow, int colour) {
        // The controller's activity is the screen whose pickers are opened. The controller is
        // still needed to deliver CarTypeActivity's reply with newIntent, which is how a model
        // choice reaches the car screen.
        Activity screen = controller.get();
        screen.findViewById(R.id.mycar_brand).performClick();
        CarBrandActivity brands = Robolectric.buildActivity(CarBrandActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView brandList = brands.findViewById(R.id.carbrand_mListView);
        // Three brand rows must be loaded before brandRow can index them.
        TestServer.waitFor(() -> brandList.getChildCount() == 3);
        brandList.getChildAt(brandRow).findViewById(R.id.group_back).performClick();
        CarTypeActivity types = Robolectric.buildActivity(CarTypeActivity.class,
                shadowOf(brands).getNextStartedActivity()).setup().get();
        ListView typeList = types.findViewById(R.id.cartype_list);
        // The chosen brand must list two models. Position 1, the second, is clicked with its own
        // row view.
        TestServer.waitFor(() -> typeList.getChildCount() == 2);
        typeList.performItemClick(typeList.getChildAt(1), 1, 1);
        controller.newIntent(shadowOf(types).getNextStartedActivity());
        screen.findViewById(R.id.mycar_color).performClick();
        GridView colours = ShadowDialog.getLatestDialog().findViewById(R.id.carcolor_grid);
        TestServer.waitFor(() -> colours.getAdapter() != null);
        // colour serves as both the position and the id of the tapped cell.
        colours.performItemClick(null, colour, colour);
    }
}
