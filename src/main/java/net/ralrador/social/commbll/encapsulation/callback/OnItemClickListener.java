/*
 * Receives a click on one item, with its view and position.
 */
package net.ralrador.social.commbll.encapsulation.callback;

import android.view.View;

public interface OnItemClickListener{
    void onItemClick(View view, int position);
}
