/*
 * Starts activities directly through Robolectric with hand-built extras and checks what each shows
 * and the result it returns. ResultActivity gets a PNG produced in the test, and
 * TranslucentShareActivity gets JSON fetched from TestServer. The need helper holds the result
 * checks shared by both share cases.
 */
package com.meldalio.customer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.InsuranceActivity;
import com.meldalio.customer.activities.MyArtiActivity;
import com.meldalio.customer.activities.ResultActivity;
import com.meldalio.customer.activities.SexActivity;
import com.meldalio.customer.activities.TranslucentShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** The screens nothing in the code starts, started directly with the extras a caller would pass. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {

    @Test
    public void myArtiShowsItsList() {
        MyArtiActivity activity = Robolectric.buildActivity(MyArtiActivity.class).setup().get();
        // Only checks that the layout holding the list was inflated.
        assertNotNull(activity.<RecyclerView>findViewById(R.id.myArti_recycler));
    }

    @Test
    public void insuranceShowsItsTitle() {
        InsuranceActivity activity = Robolectric.buildActivity(InsuranceActivity.class,
                new Intent().putExtra("title", "车险报价")).setup().get();
        assertEquals("车险报价", ((TextView) activity.findViewById(R.id.insurance_title)).getText().toString());
    }

    @Test
    public void resultShowsTextAndBarcode() {
        // The 40×10 black bitmap is turned into PNG bytes because the activity takes the barcode
        // as a byte array extra.
        Bitmap code = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        code.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent start = new Intent().putExtra("result", "6901234567892").putExtra("width", 400).putExtra("height", 100)
                .putExtra("barcode_bitmap", png.toByteArray());
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, start).setup().get();
        assertEquals("6901234567892", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
        ImageView image = activity.findViewById(R.id.result_image);
        // The decoded bitmap keeps its width of 40, while the "width" extra of 400 is applied to
        // the image view's layout width.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(400, image.getLayoutParams().width);
    }

    @Test
    public void sexAnswersThePick() {
        SexActivity activity = Robolectric.buildActivity(SexActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.sex_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking position 1 picks the second of the two entries. The screen finishes with result
        // code 5 and that pick in the "sex" extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals("女", shadowOf(activity).getResultIntent().getStringExtra("sex"));
    }

    @Test
    public void shareAnswersNeed() {
        String json = TestServer.call("share/text").toString();
        TranslucentShareActivity share = Robolectric.buildActivity(TranslucentShareActivity.class,
                new Intent().putExtra("json", json)).setup().get();
        // The expected title is taken from the JSON's contents object, so the check follows
        // whatever text the server sends.
        String title = com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("contents").get("title").getAsString();
        assertEquals(title, ((TextView) share.findViewById(R.id.translucent_share_title)).getText().toString());
        share.findViewById(R.id.translucent_share_confirm).performClick();
        // Confirming answers need 1, and leaving answers need 0. A fresh screen is built for the
        // second case because the first one has already finished.
        assertEquals(1, need(share));

        TranslucentShareActivity again = Robolectric.buildActivity(TranslucentShareActivity.class,
                new Intent().putExtra("json", json)).setup().get();
        again.findViewById(R.id.translucent_share_exit).performClick();
        assertEquals(0, need(again));
    }

    /**
     * Checks the result code of 10 shared by both answers and returns the "need" extra, or -1 when
     * it is missing.
     */
    private static int need(Activity share) {
        assertTrue(share.isFinishing());
        assertEquals(10, shadowOf(share).getResultCode());
        return shadowOf(share).getResultIntent().getIntExtra("need", -1);
    }
}
