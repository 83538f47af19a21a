package com.daldaro.livefeature.common.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The flat list holds, for each section, one header followed by its items. With sections of 2 and
 * 3 items, position 0 is header 0, positions 1 and 2 are its items, position 3 is header 1, and
 * positions 4 to 6 are its items, giving a count of 7.
 */
public abstract class SectionedListAdapter extends
        BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private static int defaultSectionType = 0;
    private static int headerViewType = 0;
    /**
     * Cached mapping of list positions to their section index.
     */
    private SparseArray<Integer> sectionByPosition;

    /**
     * Cached mapping of list positions to their relative positions
     * within their section.
     */
    private SparseArray<Integer> itemByPosition;
    /**
     * Cached section counts for each section.
     */
    private SparseArray<Integer> sectionItemCountCache;
    /**
     * Cached total count.
     */
    private int cachedCount;
    private int cachedSectionCount;

    /**
     * Creates a new sectioned list adapter.
     */
    public SectionedListAdapter() {
        // Every cache stays valid only until notifyDataSetChanged or notifyDataSetInvalidated, so
        // subclasses must call one of them after their data changes.
        sectionByPosition = new SparseArray();
        itemByPosition = new SparseArray();
        sectionItemCountCache = new SparseArray();
        // -1 means "not computed", since 0 is a valid count.
        cachedCount = -1;
        cachedSectionCount = -1;
    }

    private int getSectionCount() {
        if (cachedSectionCount >= 0) return cachedSectionCount;

        cachedSectionCount = computeSectionCount();
        return cachedSectionCount;
    }

    /**
     * Returns the cached section items count of the given section.
     */
    private int getSectionItemCount(int section) {
        Integer c = sectionItemCountCache.get(section);
        if (null != c) return c;

        c = computeSectionItemCount(section);
        sectionItemCountCache.put(section, c);
        return c;
    }

    /**
     * Returns the view type count for the section header views.
     * <p/>
     * <p>The default implementation returns <code>1</code>. Section adapters
     * which override {@link #getSectionViewType(int)} must override
     * this method to have it return the correct number of section view types.
     */
    public int getSectionViewTypeCount() {
        return 1;
    }

    /**
     * Returns the section index for the given list position.
     */
    @Override
    public final int getSectionForPosition(int position) {
        Integer section = sectionByPosition.get(position);
        if (section != null) {
            return section;
        }

        int s = 0;
        int p = 0;
        // A linear scan that runs only on a cache miss. Positions past the end fall through and
        // report section 0.
        for (; s < getSectionCount(); s++) {
            // the section's range covers its header and its items
            int sc = getSectionItemCount(s) + 1;
            if (position >= p && position < (p + sc)) {
                sectionByPosition.put(position, s);
                return s;
            }
            p += sc;
        }
        return 0;
    }

    @Override
    public int getSectionViewType(int section) {
        return defaultSectionType;
    }

    /**
     * Returns the view type for item views for the given position.
     *
     * @param section 所属section
     * @param position the relative position within the section
     */
    public int getHeaderViewType(int section,int position) {
        return headerViewType;
    }

    /**
     * Returns the view type count for item views.
     * <p/>
     * <p>The default implementation returns <code>1</code>. Section adapters
     * which override {@link #getHeaderViewType(int, int)} must override
     * this method to have it return the correct number of (generic) view types.
     */
    public int getItemViewTypeCount() {
        return 1;
    }

    /**
     * Returns the position of the given list position within its section;
     * a section header yields <code>-1</code>.
     */
    public int getItemPosition(int position) {
        Integer pos = itemByPosition.get(position);
        if (pos != null) {
            return pos;
        }

        int p = 0;
        int s = 0;
        for (; s < getSectionCount(); s++) {
            int sc = getSectionItemCount(s) + 1;
            if (position >= p && position < (p + sc)) {
                // In the 2/3 example, position 5 lies in the range starting at 3, so it maps to 5
                // - 3 - 1 = 1. The header at 3 maps to -1.
                itemByPosition.put(position, position - p - 1);
                return position - p - 1;
            }
            p += sc;
        }
        // Out-of-range positions report 0, not -1.
        return 0;
    }

    /**
     * Returns the header view for the given section.
     *
     * @param section 所在section
     */
    @Override
    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    /**
     * Returns the item view for the given section and item positions.
     *
     * @param section      所在section
     * @param itemPosition the relative position within the section
     */
    public abstract View getItemView(int section, int itemPosition, View convertView, ViewGroup parent);

    /**
     * Returns the item for the given section and item positions.
     *
     * @param section      所在section
     * @param itemPosition the relative position within the section
     */

    public abstract Object getChildItem(int section, int itemPosition);

    /**
     * Returns the id for the given section and item positions.
     *
     * @param section      所在section
     * @param itemPosition the relative position within the section
     */
    public abstract long getChildItemId(int section, int itemPosition);

    /**
     * Computes the number of sections in this list.
     */
    public abstract int computeSectionCount();

    /**
     * Computes the number of items for the given section in this list.
     *
     * @param section 需要计算有多少个item的section
     */
    public abstract int computeSectionItemCount(int section);

    /**
     * This check is not cached. It stops early once the position lies before the current header.
     */
    @Override
    public final boolean isSectionHeader(int position) {
        int p = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == p) {
                return true;
            }
            if (position < p) {
                return false;
            }
            p += getSectionItemCount(i) + 1;
        }
        return false;
    }

    /**<p>
     * 计算所有section头及所有item的总个数
     */
    @Override
    public final int getCount() {
        if (cachedCount >= 0) return cachedCount;

        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getSectionItemCount(i) + 1;
        }
        cachedCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getChildItem(
                getSectionForPosition(position),
                getItemPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return getChildItemId(
                getSectionForPosition(position),
                getItemPosition(position));
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Header types are shifted past the item type count. With the defaults, headers are
            // type 1 and items type 0, which fits the view type count of 2.
            return getItemViewTypeCount()
                    + getSectionViewType(getSectionForPosition(position));
        } else {
            int section = getSectionForPosition(position);
            return getHeaderViewType(section, getItemPosition(position));
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionView(getSectionForPosition(position), convertView, parent);
        } else {
            return getItemView(getSectionForPosition(position), getItemPosition(position), convertView, parent);
        }
    }

    @Override
    public final int getViewTypeCount() {
        return getSectionViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        sectionByPosition.clear();
        itemByPosition.clear();
        sectionItemCountCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionByPosition.clear();
        itemByPosition.clear();
        sectionItemCountCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }
}
