/*
 * Receives a long press on one item, with its view and position.
 */
package net.ralrador.social.commbll.encapsulation.callback;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
