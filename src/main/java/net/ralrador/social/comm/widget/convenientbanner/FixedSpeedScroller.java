package net.ralrador.social.comm.widget.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

/**
 * 控制banner滑动速度的Scroller
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * The default is 800ms. Both startScroll overloads use this value.
     */
    private int duration = 800;

    private boolean instantScroll = false;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    /**
     * 获取速度时间
     *
     * @return int
     */
    public int getScrollDuration() {
        return duration;
    }

    /**
     * 设置速度时间
     *
     * @param duration 时间
     */
    public void setDuration(int duration) {
        // A new value applies to scrolls started afterwards, not to one already running.
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : this.duration);
    }
}
