// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// even spaces between the cells of a grid of spanCount columns.
package com.bilibili.boxing_impl.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mSpanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = mSpanCount > 0 ? position % mSpanCount : 0;
        outRect.left = mSpanCount > 0 ? column * mSpace / mSpanCount : 0;
        outRect.right = mSpanCount > 0 ? mSpace - (column + 1) * mSpace / mSpanCount : 0;
        outRect.top = position >= mSpanCount ? mSpace : 0;
    }
}
