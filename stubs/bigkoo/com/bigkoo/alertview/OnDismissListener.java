// Stand-in for AlertView (com.bigkoo.alertview), which no registry serves: called when an AlertView closes
// (o is the AlertView).
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
