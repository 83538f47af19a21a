package net.ralrador.social.comm.widget;

import android.content.Context;

/**
 * The list divider of {@link DividerItemDecoration}, under the name that the brand lists use.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
