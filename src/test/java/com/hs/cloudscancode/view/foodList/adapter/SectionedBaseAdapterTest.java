/*
 * Pins down how SectionedBaseAdapter maps flat list positions to sections, using a fixed
 * three-section adapter that includes an empty section. Each section takes one header position
 * followed by its rows. Header positions report -1 as their in-section position, have a null item
 * and use a different view type from rows.
 */
package com.hs.cloudscancode.view.foodList.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class SectionedBaseAdapterTest {

    /** Sections of 2, 0 and 3 rows: 0 H0, 1-2 rows, 3 H1, 4 H2, 5-7 rows. */
    private final SectionedBaseAdapter adapter = new SectionedBaseAdapter() {
        // The empty middle section still takes a header position but no rows, which is the case
        // most likely to break the position arithmetic.
        private final int[] counts = {2, 0, 3};

        @Override
        public Object getItem(int section, int position) {
            // Items encode their section and row as "section:row" so a lookup by flat position can
            // be checked, for example position 6 gives "2:1".
            return section + ":" + position;
        }

        @Override
        public long getItemId(int section, int position) {
            return position;
        }

        @Override
        public int getSectionCount() {
            return counts.length;
        }

        @Override
        public int getCountForSection(int section) {
            return counts[section];
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            return null;
        }
    };

    @Test
    public void positionsCountOneHeaderRowPerSectionBeforeItsRows() {
        // 8 = 3 headers + 2 + 0 + 3 rows.
        assertEquals(8, adapter.getCount());
        int[] sections = {0, 0, 0, 1, 2, 2, 2, 2};
        int[] inSection = {-1, 0, 1, -1, -1, 0, 1, 2};
        for (int p = 0; p < 8; p++) {
            assertEquals(sections[p], adapter.getSectionForPosition(p));
            assertEquals(inSection[p], adapter.getPositionInSectionForPosition(p));
            assertEquals(inSection[p] == -1, adapter.isSectionHeader(p));
        }
        // Position 3 is the header of the empty section, and header positions yield no item.
        assertNull(adapter.getItem(3));
        assertEquals("2:1", adapter.getItem(6));
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
        assertFalse(adapter.isSectionHeader(7));
        // the screens jump to a section's header at the sum of (rows + 1) of the sections before it
        int rightSection = 0;
        for (int i = 0; i < 2; i++) {
            rightSection += adapter.getCountForSection(i) + 1;
        }
        assertTrue(adapter.isSectionHeader(rightSection));
        assertEquals(2, adapter.getSectionForPosition(rightSection));
    }
}
