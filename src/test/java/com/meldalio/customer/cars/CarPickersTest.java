/*
 * Starts each picker on its own, the way a caller would, and checks what it hands back through its
 * result code and result intent. The colour grid is filled only after its adapter appears, so the
 * test waits for that before tapping. The plate grid is tapped as soon as setup returns. The year
 * picker is tried twice: with no model id it must toast and finish, and with id 301 a row is
 * tapped and confirmed.
 */
package com.meldalio.customer.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CarColorActivity;
import com.meldalio.customer.activities.CarPlateActivity;
import com.meldalio.customer.activities.CarYearsActivity;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.CarColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The stand-alone pickers, started as a caller would: colour, plate province, model year. */
@RunWith(RobolectricTestRunner.class)
public class CarPickersTest {
    static {
        // Runs once when the class loads, before any test method, and the returned port is
        // discarded.
        TestServer.SERVER.port();
    }


    @Test
    public void colourAndPlatePickersReturnTheChoice() {
        CarColorActivity colours = Robolectric.buildActivity(CarColorActivity.class).setup().get();
        GridView colourGrid = colours.findViewById(R.id.carcolor_grid);
        TestServer.waitFor(() -> colourGrid.getAdapter() != null);
        // Position 2 is the third cell. The result intent carries a serialized CarColor under the
        // key color, and the test reads its name back.
        colourGrid.performItemClick(null, 2, 2);
        assertTrue(colours.isFinishing());
        // Each picker finishes with its own result code (0 for colours, 1 for plates, 99 for
        // years), so a caller can tell the replies apart.
        assertEquals(0, shadowOf(colours).getResultCode());
        assertEquals("银色", ((CarColor) shadowOf(colours).getResultIntent().getSerializableExtra("color")).getName());

        // There is no wait before tapping the plate grid, so its cells must exist once setup
        // returns. Position 4 is the fifth cell, and its text comes back under the key plate.
        CarPlateActivity plates = Robolectric.buildActivity(CarPlateActivity.class).setup().get();
        ((GridView) plates.findViewById(R.id.carplate_grid)).performItemClick(null, 4, 4);
        assertTrue(plates.isFinishing());
        assertEquals(1, shadowOf(plates).getResultCode());
        assertEquals("冀", shadowOf(plates).getResultIntent().getStringExtra("plate"));
    }

    @Test
    public void yearPickerReturnsNameAndIdAndNeedsAModel() {
        // Built with no intent extras, so there is no model id, and the picker must show its error
        // toast and finish by itself.
        CarYearsActivity none = Robolectric.buildActivity(CarYearsActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("车型id获取错误"));
        assertTrue(none.isFinishing());

        // The model id 301 is passed as a string under ApiConfig.idKey.
        CarYearsActivity years = Robolectric.buildActivity(CarYearsActivity.class,
                new Intent().putExtra(ApiConfig.idKey, "301")).setup().get();
        ListView list = years.findViewById(R.id.car_year_list);
        // Model 301 must give two rows. The second row's back view selects it, and the confirm
        // button then sends the choice.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.car_year_item_back).performClick();
        years.findViewById(R.id.bt_car_year_sure).performClick();
        assertTrue(years.isFinishing());
        assertEquals(99, shadowOf(years).getResultCode());
        Intent result = shadowOf(years).getResultIntent();
        assertEquals("2017款", result.getStringExtra(ApiConfig.carYearNameKey));
        assertEquals("30101", result.getStringExtra(ApiConfig.carYearIdKey));
    }
}
