/*
 * Flattens sections into one ListView position space in which each section has a header row
 * followed by its item rows. Subclasses supply the section and row counts and views; every final
 * method here turns a flat position into (section, row) by walking the sections from 0. Header
 * rows have row index -1, item id -1 and a null item. The two view types let ListView recycle
 * header views only into header rows and item views only into item rows.
 */
package com.hs.cloudscancode.view.foodList.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分段列表的 adapter：每段先是一行标题，后面是该段的 getCountForSection 行。
 * 列表里的位置 position 按“标题 + 各行”依次排下去，例如两段各 2 行时：
 * 0 标题0，1-2 段0的行，3 标题1，4-5 段1的行。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * ListView requires view types from 0 to getViewTypeCount() - 1, so these must stay 0 and 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /** position 所在的段 */
    public final int getSectionForPosition(int position) {
        // Each section spans its row count plus one header; with two sections of 2 rows, section 0
        // covers 0 to 2 and section 1 covers 3 to 5, so position 4 gives 4 < 6, which is section
        // 1.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                return section;
            }
            start = end;
        }
        // A position past the end maps to the last section, or to 0 when there are no sections.
        return Math.max(getSectionCount() - 1, 0);
    }

    /** position 在段内的行号；标题行为 -1 */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // Subtracting the section start and the header gives the row; with two sections of
                // 2 rows, position 4 gives 4 - 3 - 1 = 0, and position 3 gives -1, its header.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the end also give -1, so isSectionHeader treats them as headers.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds one header row, so two sections of 2 rows give 6, and an empty
            // section still takes one row.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return isSectionHeader(position) ? null
                : getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return isSectionHeader(position) ? -1
                : getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The section is computed before the header check because both branches need it.
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
