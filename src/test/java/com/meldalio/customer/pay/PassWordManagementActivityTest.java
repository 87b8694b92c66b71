package com.meldalio.customer.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.PassWordManagementActivity;
import com.meldalio.customer.activities.PayPasswordForgotActivity;
import com.meldalio.customer.activities.PayPasswordModifyActivity;
import com.meldalio.customer.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay password hub: set while none is stored, then modify or forgot once one is. */
@RunWith(RobolectricTestRunner.class)
public class PassWordManagementActivityTest {

    @Test
    public void opensSetThenModifyOrForgot() {
        String phone = "13800140010";
        TestServer.loginAs(phone);
        PassWordManagementActivity hub = Robolectric.buildActivity(PassWordManagementActivity.class).setup().get();
        TestServer.waitFor(() -> hub.findViewById(R.id.password_manage_change).hasOnClickListeners());
        hub.findViewById(R.id.password_manage_change).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(PayPasswordModifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(ApiConfig.typeKey, -1));
        assertTrue(hub.isFinishing());

        synchronized (TestServer.SERVER.state()) {
            TestServer.SERVER.state().user(phone).payPassword = "246800";
        }
        PassWordManagementActivity again = Robolectric.buildActivity(PassWordManagementActivity.class).setup().get();
        TextView change = again.findViewById(R.id.password_manage_change_text);
        TestServer.waitFor(() -> "修改支付密码".equals(change.getText().toString()));
        again.findViewById(R.id.password_manage_change).performClick();
        next = shadowOf(again).getNextStartedActivity();
        assertEquals(PayPasswordModifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(ApiConfig.typeKey, -1));
        again.findViewById(R.id.password_manage_forgot).performClick();
        assertEquals(PayPasswordForgotActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
