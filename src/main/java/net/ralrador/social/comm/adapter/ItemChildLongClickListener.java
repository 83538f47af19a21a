/*
 * Receives long presses on a whole row; returning true consumes the press.
 */
package net.ralrador.social.comm.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemChildLongClickListener {
    boolean onItemChildLongClick(ViewGroup parent, View view, int position);
}
