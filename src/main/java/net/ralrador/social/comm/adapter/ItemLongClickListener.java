/*
 * Receives long presses forwarded by ViewHelper; its return value goes back to the platform.
 */
package net.ralrador.social.comm.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemLongClickListener {
    boolean onItemLongClick(ViewGroup parent, View view, int position);
}
