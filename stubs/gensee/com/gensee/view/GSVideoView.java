// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

public class GSVideoView {
    public Object getParent() { return null; }
    public GSVideoView(Object a0) { }
    public GSVideoView() { }
    public void setLayoutParams(Object a0) {  }
    public GSVideoView(Context a0) { }
    public GSVideoView(Context a0, AttributeSet a1) { }
    public GSVideoView(Context a0, AttributeSet a1, int a2) { }
    public void setRenderMode(GSVideoView.RenderMode a0) {  }
    public static class RenderMode {
        public static final GSVideoView.RenderMode RM_FILL_XY = new GSVideoView.RenderMode();
    }
}
