// Stand-in for AlertView (com.bigkoo.alertview), which no registry serves: the tap on a button of an AlertView
// (o is the AlertView; the cancel button is position -1, the others count from 0).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
