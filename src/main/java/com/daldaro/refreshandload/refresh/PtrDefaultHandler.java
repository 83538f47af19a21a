package com.daldaro.refreshandload.refresh;

import android.view.View;

/**
 * PtrHandler that lets a pull start only while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content cannot scroll up any further, so a downward pull belongs to the
     * refresh layout.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
