/*
 * Drives the profile flow across Robolectric activities that are built separately. Each screen a
 * tap starts is built from the intent the previous screen recorded, and each result is handed back
 * by hand with receiveResult. The State.User returned by loginAs is read at the end to check what
 * the server stored. The recreated Mine tab is then polled until its avatar shows the uploaded
 * bitmap, and both MainActivity controllers are taken down.
 */
package com.meldalio.customer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.ChangeNameActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.State;

/** Profile from the Mine avatar: name, sex and a picked avatar saved on the server, shown back on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private static final String PHONE = "13800000003";

    @Test
    public void nameSexAndAvatarAreSaved() {
        State.User user = TestServer.loginAs(PHONE);
        // External storage is marked mounted before any screen is built, so every screen in the
        // flow sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The extra page 2 opens MainActivity on the tab that holds my_fragment_head_photo;
        // setup() runs create through resume.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup();
        MainActivity main = first.get();
        main.findViewById(R.id.my_fragment_head_photo).performClick();
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView phone = profile.findViewById(R.id.mypersonalcenter_phone_phone);
        // The phone number appearing marks the profile as loaded from the server, so the later
        // taps act on a filled screen.
        TestServer.waitFor(() -> PHONE.contentEquals(phone.getText()));

        // name
        profile.findViewById(R.id.mypersonalcenter_name).performClick();
        Intent toName = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangeNameActivity changeName = Robolectric.buildActivity(ChangeNameActivity.class, toName).setup().get();
        ((EditText) changeName.findViewById(R.id.changename_edit)).setText("小王");
        changeName.findViewById(R.id.changename_title_sure).performClick();
        // The name screen's result code and intent are passed to the profile as if it had
        // returned, which is how the new name reaches the profile before saving.
        shadowOf(profile).receiveResult(toName, shadowOf(changeName).getResultCode(), shadowOf(changeName).getResultIntent());

        // sex
        profile.findViewById(R.id.mypersonalcenter_sex).performClick();
        // Item 1 of the sex dialog is the choice that is later stored as "女" in user.sex.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // avatar: picked from the gallery, cropped, uploaded
        profile.findViewById(R.id.mypersonalcenter_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Answers the gallery pick with a content URI; the profile then asks for a crop, whose
        // intent is the next one it starts.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 100x100 bitmap makes the avatar recognisable later by its width alone.
        Bitmap picked = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        TestServer.waitFor(() -> "成功设置头像".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.mypersonalcenter_save).performClick();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小王", user.name);
        assertEquals("女", user.sex);
        // The stored image path is the assertion message, so a failure shows what the server kept.
        assertTrue(user.image, user.image.endsWith(".png"));

        // back on the Mine tab, the avatar is the uploaded 100x100 picture (not the 48 px default nor the server's 64 px one)
        profile.onBackPressed();
        // Going back from the profile starts a fresh MainActivity, built here from the intent the
        // profile recorded.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        MainActivity back = second.get();
        ImageView avatar = back.findViewById(R.id.my_fragment_head_photo);
        // Picasso's dispatcher hands its results over in batches after 200 ms of the (paused) clock
        TestServer.waitFor(() -> {
            // Each poll moves the paused main clock 250 ms, past the 200 ms batch delay, so every
            // poll lets a pending batch land before the width is checked.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100;
        });
        // Both controllers are destroyed so that neither activity outlives the test.
        first.pause().stop().destroy();
        second.pause().stop().destroy();
    }
}
