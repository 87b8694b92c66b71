/*
 * Checks how BrandListAdapter maps list rows to letter sections and sections back to rows when
 * some letters have no brands.
 */
package com.meldalio.customer.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrandListAdapterTest {

    @Test
    public void emptyLettersAreSkippedBothWays() {
        String[] letters = { "A", "B", "C", "D" };
        // two brands under A, none under B, one under C, none under D
        BrandListAdapter index = new BrandListAdapter(letters, new int[] { 2, 0, 1, 0 });

        // With counts 2, 0, 1, 0, rows 0 and 1 are A's (section 0) and row 2 is the only C row.
        assertEquals(0, index.getSectionForPosition(1));
        // row 2 is C's, not the empty B's
        assertEquals(2, index.getSectionForPosition(2));
        assertEquals("C", index.getSections()[index.getSectionForPosition(2)]);
        // B has no brands: the side bar jumps to where C starts
        assertEquals(2, index.getPositionForSection(1));
        // Row 3 lies past the three brand rows, so there is no section for it.
        assertEquals(-1, index.getSectionForPosition(3));
        // Section 4 is past the four letters and -1 is before them, and both give -1.
        assertEquals(-1, index.getPositionForSection(4));
        assertEquals(-1, index.getPositionForSection(-1));
    }
}
