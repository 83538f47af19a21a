/*
 * Receives check changes forwarded by ViewHelper, with the list as parent and the row position.
 */
package net.ralrador.social.comm.adapter;

import android.view.ViewGroup;
import android.widget.CompoundButton;

public interface ItemCheckedListener {
    void onCheckedChanged(ViewGroup parent, CompoundButton buttonView, int position, boolean isChecked);
}
