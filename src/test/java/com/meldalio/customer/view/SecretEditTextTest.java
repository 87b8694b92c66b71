/*
 * Types digits into SecretEditText and collects every password its completion listener reports.
 * The listener must fire exactly once, when the sixth digit arrives, and later input must be
 * refused.
 */
package com.meldalio.customer.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecretEditTextTest {

    @Test
    public void reportsThePasswordOnceAtTheSixthDigit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecretEditText input = new SecretEditText(activity, null);
        final List<String> completed = new ArrayList<String>();
        input.setPassWordCompleteListener(new SecretEditText.PasswordChangeListener() {
            @Override
            public void onPasswordComplete(String password) {
                completed.add(password);
            }
        });

        // Five digits are one short of a full password, so nothing is reported yet.
        input.setText("12345");
        assertEquals(0, completed.size());
        // append adds the sixth digit, which completes the input and reports all six characters.
        input.append("6");
        assertEquals(1, completed.size());
        assertEquals("123456", completed.get(0));
        // a seventh digit is refused and reports nothing
        input.append("7");
        assertEquals("123456", input.getText().toString());
        assertEquals(1, completed.size());
    }
}
