/*
 * Drops a click that comes less than 500 ms after the last click that got through; the gap is
 * measured from accepted clicks only.
 */
package com.daldaro.commlibrary.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 描 述：防止重复点击的点击监听，两次点击间隔不足 MIN_CLICK_INTERVAL 时忽略后一次。
 * 每个监听各自计时，与 ClickGuard 的全局计时互不影响。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /** 两次点击的最小间隔 */
    public static final long MIN_CLICK_INTERVAL = 500;
    /**
     * 0 until the first accepted click, so the first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        // Example: clicks at 1000, 1300 and 1600 ms run the first and third; 1300 is dropped and
        // does not move the timer.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    /**
     * 通过重复点击检查后的点击
     */
    public void onNoDoubleClick(View v) {
    }
}
