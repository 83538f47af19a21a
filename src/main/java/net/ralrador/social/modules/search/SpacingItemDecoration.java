/*
 * Gives RecyclerView items a left inset that alternates with layout position, one width for even
 * positions and another for odd ones, with no spacing on the other sides.
 */
package net.ralrador.social.modules.search;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int evenLeft;
    private int oddLeft;

    public SpacingItemDecoration(int evenLeft, int oddLeft) {
        this.evenLeft = evenLeft;
        this.oddLeft = oddLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A view with no layout position reports -1, and -1 % 2 is -1 in Java, so it takes the odd
        // width.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = evenLeft;
        } else {
            outRect.left = oddLeft;
        }
        outRect.bottom = 0;
        outRect.top=0;
        outRect.right=0;
    }
}
