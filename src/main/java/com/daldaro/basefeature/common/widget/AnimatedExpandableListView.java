/*
 * Expandable list view and adapter base that pass straight to the platform: the WithAnimation
 * methods expand or collapse the group directly, and the adapter forwards the platform's child
 * callbacks to getRealChildView and getRealChildrenCount.
 */
package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose adapter gives its children through getRealChildView and
 * getRealChildrenCount, and that opens and closes a group on request.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Accepts any ExpandableListAdapter; nothing here requires an
        // AnimatedExpandableListAdapter.
        super.setAdapter(adapter);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // Returns expandGroup's result, true only when the group was collapsed and is now
        // expanded.
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final, so subclasses supply rows through getRealChildView; the list calls this for each
         * child row it shows.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        /**
         * Final for the same reason; getRealChildrenCount alone decides how many child rows a
         * group has.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
