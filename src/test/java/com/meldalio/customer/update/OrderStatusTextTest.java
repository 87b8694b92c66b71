/*
 * Builds the status sentence for status 8 and status 14 through OrderStatusText and inspects the
 * result. Status 8 must give a finished-service sentence with two coloured spans, and status 14
 * must give no text at all.
 */
package com.meldalio.customer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderStatusTextTest {

    @Test
    public void doneStatusNamesTechnicianAndHighlightsConfirm() {
        // A bare new Activity only supplies the context, with no lifecycle run, and the third
        // argument is null.
        SpannableString text = new OrderStatusText(8, "王师傅", null, new Activity()).getText();
        assertEquals("您的爱车已由王师傅服务完成,请您确认完成", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // The spans are read by index, so the name span must come back first and the confirm span
        // second.
        assertEquals("王师傅", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("确认完成", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void unknownStatusHasNoText() {
        assertNull(new OrderStatusText(14, "王师傅", null, new Activity()).getText());
    }
}
