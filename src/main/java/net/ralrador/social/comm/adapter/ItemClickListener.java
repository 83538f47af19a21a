/*
 * Receives taps forwarded by ViewHelper from child views registered through setClickListener.
 */
package net.ralrador.social.comm.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {
    void onItemClick(ViewGroup parent, View view, int position);
}
