/*
 * Shows LoadingDialog in a Robolectric activity and presses its buttons by their label. A confirm
 * button with no listener must close the dialog. One with a listener must hand the dialog to that
 * listener and leave it open. findText locates the buttons in the decor view, and the main looper
 * is idled after a closing click so queued work has run before isShowing is read.
 */
package com.meldalio.customer.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldalio.customer.view.sweet.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingDialogTest {

    /**
     * Searches depth first from view and returns the first TextView whose text equals text
     * exactly, or null. The buttons are found by what they show, not by id.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmGoesToTheListenerElseCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LoadingDialog alert = new LoadingDialog(activity, 3).setTitleText("提示").setConfirmText("确定");
        alert.show();
        // A null from findText would make performClick throw, so the label set through
        // setConfirmText must be on screen.
        findText(alert.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());

        final LoadingDialog[] heard = new LoadingDialog[1];
        LoadingDialog confirm = new LoadingDialog(activity, 3).setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new LoadingDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(LoadingDialog dialog) {
                        heard[0] = dialog;
                    }
                });
        confirm.show();
        // No idle here, because the listener must already have been called by the time
        // performClick returns.
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        assertSame(confirm, heard[0]);
        // the listener decides when to close
        assertTrue(confirm.isShowing());
        // cancel has no listener: it closes
        findText(confirm.getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
    }
}
