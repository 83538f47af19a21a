/*
 * Document view subclass whose added MC-prefixed methods each forward straight to an inherited
 * display method, passing any argument unchanged; the constructors likewise pass everything to the
 * parent.
 */
package com.gensee.mobilelive.customapi.genseeView;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSDocViewGx;

/**
 * @Description:文档
 */

public class LiveDocView extends GSDocViewGx {

    /**
     * 构造
     * @param context
     */
    public LiveDocView(Context context) {
        super(context);
    }

    /**
     * 构造
     * @param context
     * @param attrs
     */
    public LiveDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public LiveDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only relays the flag; how true or false affects zooming is decided by the inherited
     * forbidZoomGestrue.
     */
    public void forbidMCZoomGestrue(boolean isForbid) {
        forbidZoomGestrue(isForbid);
    }

    public void setMCBackgroundColor(int MCcolor) {
        setBackgroundColor(MCcolor);
    }

    /**
     * The five show methods differ only in which inherited scaling mode they select, and add no
     * state or checks.
     */
    public void showMCAdaptView() {
        showAdaptView();
    }

    public void showMCAdaptViewHeight() {
        showAdaptViewHeight();
    }

    public void showMCAdaptViewWidth() {
        showAdaptViewWidth();
    }

    public void showMCFillView() {
        showFillView();
    }

    public void showMCSourceScall() {
        showSourceScall();
    }

}
