/*
 * Receives taps on a whole row from BaseViewHolder, with its adapter position.
 */
package net.ralrador.social.comm.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View view, int position);
}
