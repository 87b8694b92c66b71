/*
 * Tests the pay password screens reached from the password hub, checking each result against the
 * server's user record. Each test logs in a different phone through TestServer, waits until the
 * hub knows from the server whether a password exists, and opens a screen through the hub's
 * entries. On the password screen, each setText stands for one complete entry: two equal entries
 * save the password, and two different ones show a mismatch dialog. The reset path requires an SMS
 * code from the forgot screen before the password screen appears.
 */
package com.meldalio.customer.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.PassWordManagementActivity;
import com.meldalio.customer.activities.PayPasswordForgotActivity;
import com.meldalio.customer.activities.PayPasswordModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Pay password from its hub: set (type 2), modify (type 0, old one checked), reset after an SMS code (type 1). */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    @Test
    public void setThenModify() {
        // Each test logs in its own phone, so password state does not leak between tests.
        State.User user = TestServer.loginAs("13800000004");
        PayPasswordModifyActivity set = open(hub(), R.id.password_manage_change);
        EditText input = set.findViewById(R.id.password_edit);
        input.setText("123456");
        // Two different complete entries trigger the mismatch dialog checked next.
        input.setText("654321");
        assertEquals("两次密码输入不一致请重试.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        input.setText("123456");
        input.setText("123456");
        TestServer.waitFor(set::isFinishing);
        // user is the server's live record, so the saved password can be read directly.
        assertEquals("123456", user.payPassword);

        PassWordManagementActivity hub = hub();
        // Once a password exists, the hub's entry label changes to the modify wording.
        assertEquals("修改支付密码", ((TextView) hub.findViewById(R.id.password_manage_change_text)).getText().toString());
        PayPasswordModifyActivity modify = open(hub, R.id.password_manage_change);
        EditText input2 = modify.findViewById(R.id.password_edit);
        input2.setText("123456");
        // In modify mode the first entry is checked against the old password before new ones are
        // accepted.
        TestServer.waitFor(() -> "旧密码验证成功".equals(ShadowToast.getTextOfLatestToast()));
        input2.setText("234567");
        input2.setText("234567");
        TestServer.waitFor(modify::isFinishing);
        assertEquals("234567", user.payPassword);
    }

    @Test
    public void resetAfterSmsCode() {
        State.User user = TestServer.loginAs("13800000005");
        PayPasswordForgotActivity forgot = open(hub(), R.id.password_manage_forgot);
        TextView phone = forgot.findViewById(R.id.payPassword_cellInput);
        // The forgot screen fills in the phone number from the server before the code can be sent.
        TestServer.waitFor(() -> user.phone.contentEquals(phone.getText()));
        forgot.findViewById(R.id.payPassword_sendVCode).performClick();
        TestServer.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forgot.findViewById(R.id.payPassword_VCodeInput)).setText(TestServer.SERVER.state().smsCode(user.phone));
        forgot.findViewById(R.id.payPassword_button_checkPhone).performClick();
        TestServer.waitFor(forgot::isFinishing);

        // Checking the code finishes the forgot screen and starts the password screen in reset
        // mode.
        Intent next = shadowOf(forgot).getNextStartedActivity();
        PayPasswordModifyActivity reset = Robolectric.buildActivity(PayPasswordModifyActivity.class, next).setup().get();
        EditText input = reset.findViewById(R.id.password_edit);
        input.setText("345678");
        input.setText("345678");
        TestServer.waitFor(reset::isFinishing);
        assertEquals("恭喜,重置支付密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("345678", user.payPassword);
    }

    /** The hub once it knows from the server whether a pay password is set. */
    private static PassWordManagementActivity hub() {
        PassWordManagementActivity hub = Robolectric.buildActivity(PassWordManagementActivity.class).setup().get();
        // The entry gets its click listener only after the server replies, so clicking earlier
        // would do nothing.
        TestServer.waitFor(() -> hub.findViewById(R.id.password_manage_change).hasOnClickListeners());
        return hub;
    }

    @SuppressWarnings("unchecked")
    private static <T extends android.app.Activity> T open(android.app.Activity from, int entry) {
        // Clicks an entry and builds whichever activity it started, using the intent as its launch
        // intent.
        from.findViewById(entry).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller,
            // not here.
            return (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
