/*
 * Checks that SwitchButton tells its OnCheckedChangeListener about a tap but not about
 * setCheckedWithOutCallback. Listener calls are counted in a one-element array that the anonymous
 * listener can change.
 */
package com.meldalio.customer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchButtonTest {

    @Test
    public void tapTellsTheListenerButSetCheckedWithOutCallbackDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton button = new SwitchButton(activity, null);
        final int[] calls = new int[1];
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calls[0]++;
            }
        });

        // The tap turns the initially unchecked button on and counts exactly one call.
        button.performClick();
        assertTrue(button.isChecked());
        assertEquals(1, calls[0]);

        // The state changes while the count stays at 1. The next tap turns the button back on and
        // must count again.
        button.setCheckedWithOutCallback(false);
        assertFalse(button.isChecked());
        assertEquals(1, calls[0]);

        // the listener is still there afterwards
        button.performClick();
        assertEquals(2, calls[0]);
    }
}
