// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider), which no registry serves:
// draws a thin horizontal divider under each item of a vertical RecyclerView (the theme's list divider, else a
// 1 px light grey line), indented by the left and right margins that the MarginProvider gives for each position.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final Drawable mDivider;
    private final int mSize;
    private final MarginProvider mMarginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        Drawable divider = null;
        TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        try {
            divider = a.getDrawable(0);
        } finally {
            a.recycle();
        }
        if (divider == null) {
            divider = new ColorDrawable(0xFFE0E0E0);
        }
        mDivider = divider;
        mSize = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
        mMarginProvider = builder.marginProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This stub makes room for a divider under every item, the last one too, and onDraw draws
        // one there; the library leaves the last item without a divider unless the builder's
        // showLastDivider() is called.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            if (mMarginProvider != null) {
                left += mMarginProvider.dividerLeftMargin(position, parent);
                right -= mMarginProvider.dividerRightMargin(position, parent);
            }
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mSize);
            mDivider.draw(c);
        }
    }

    public static class Builder {
        private final Context context;
        private MarginProvider marginProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder marginProvider(MarginProvider provider) {
            this.marginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
