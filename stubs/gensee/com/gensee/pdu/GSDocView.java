// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.pdu;

import android.graphics.Bitmap;

public class GSDocView {
    public void setEnabled(boolean a0) {  }
    public void setTouchforbidden(boolean a0) {  }
    public void showAdaptView() {  }
    public void setVisibility(int a0) {  }
    public void setDefImg(Bitmap a0, boolean a1) {  }
    public void showFillView() {  }
}
