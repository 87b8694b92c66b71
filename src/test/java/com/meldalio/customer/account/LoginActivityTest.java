/*
 * Tests SMS-code login end to end against the loopback server. It requests a code, checks the
 * countdown on the request button, and sends a wrong code to see the server's error. It then
 * broadcasts an SMS_RECEIVED intent whose PDU deliverPdu builds from the server's real code, so
 * the app fills the code field itself. After logging in, it checks the stored token and that the
 * Mine tab shows the invite code and phone.
 */
package com.meldalio.customer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.LoginActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.util.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import server.State;

/** Log in by SMS code: the code sent by the server arrives as an SMS and fills the field; the Mine tab shows the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A phone used by no other test, so this test gets its own server user.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void smsCodeLogsInAndMineTabShowsTheUser() {
        State st = TestServer.SERVER.state();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.mylogin_phone);
        EditText code = login.findViewById(R.id.mylogin_number);
        Button getCode = login.findViewById(R.id.mylogin_catchvcode);
        Button logIn = login.findViewById(R.id.mylogin_login);

        phone.setText(PHONE);
        getCode.performClick();
        TestServer.waitFor(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        // Advances past the 60 s countdown so the button label resets.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新验证", getCode.getText().toString());

        // a wrong code: the server's error is shown
        String sms = st.smsCode(PHONE);
        // Picks a wrong code that is sure to differ from the real one, even when the real code is
        // "0000".
        code.setText(sms.equals("0000") ? "1111" : "0000");
        logIn.performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // the SMS with the code arrives and fills the field
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", (Serializable) new Object[]{deliverPdu("10690000", "您的验证码是" + sms + "，请勿告诉他人")});
        login.sendBroadcast(received);
        // Waits until the app's SMS receiver has copied the code into the field.
        TestServer.waitFor(() -> sms.equals(code.getText().toString()));
        logIn.performClick();
        TestServer.waitFor(login::isFinishing);

        // The token the app stored must match the one the server issued.
        assertEquals(st.user(PHONE).token, TokenUtils.getToken(login));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        String invite = "我的邀请码:" + st.user(PHONE).inviteCode;
        TestServer.waitFor(() -> TestServer.screenText(main.findViewById(R.id.main_activity_container)).contains(invite));
        String mine = TestServer.screenText(main.findViewById(R.id.main_activity_container));
        assertTrue(mine, mine.contains(PHONE));
        // Takes the activity through its shutdown steps so nothing carries into later tests.
        controller.pause().stop().destroy();
    }

    /** An SMS-DELIVER PDU without SMSC, UCS-2 text. */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd digit count is padded with F so the digits fill whole bytes.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each byte holds two digits with their nibbles swapped: for "10690000", the pairs 10,
            // 69, 00, 00 become 0x01, 0x96, 0x00, 0x00.
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        // A fixed seven-byte block, the same in every PDU built here.
        pdu.writeBytes(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        // A single length byte counts UTF-16 bytes, so the text must stay under 256 bytes, which
        // is 127 characters.
        pdu.write(ud.length);
        pdu.writeBytes(ud);
        return pdu.toByteArray();
    }
}
