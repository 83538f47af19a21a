// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the document view of a room: a plain
// view (no document renderer here); the display modes set how a page would scale.

package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {
    public enum ShowMode {
        ADAPT, ADAPT_HEIGHT, ADAPT_WIDTH, FILL, SOURCE
    }

    private boolean zoomForbidden;
    private ShowMode showMode = ShowMode.ADAPT;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSDocViewGx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void forbidZoomGestrue(boolean forbid) {
        zoomForbidden = forbid;
    }

    public void showAdaptView() {
        showMode = ShowMode.ADAPT;
        invalidate();
    }

    public void showAdaptViewHeight() {
        showMode = ShowMode.ADAPT_HEIGHT;
        invalidate();
    }

    public void showAdaptViewWidth() {
        showMode = ShowMode.ADAPT_WIDTH;
        invalidate();
    }

    public void showFillView() {
        showMode = ShowMode.FILL;
        invalidate();
    }

    public void showSourceScall() {
        showMode = ShowMode.SOURCE;
        invalidate();
    }
}
