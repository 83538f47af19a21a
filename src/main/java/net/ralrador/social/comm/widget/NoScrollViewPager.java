/*
 * A ViewPager whose swipe paging is switched by canScroll. When canScroll is false, both touch
 * hooks return false, so drags no longer move pages. setCurrentItem still changes pages from code,
 * since those overrides only delegate.
 */
package net.ralrador.social.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressLint("ClickableViewAccessibility")
public class NoScrollViewPager extends ViewPager {

    public boolean canScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Not intercepting leaves the events to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onTouchEvent(event);
        } else {
            // Declining the event means the pager does not track the drag.
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
       super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Same as writing canScroll directly; the change applies from the next touch event.
     */
    public void setisCanScroll(boolean bo) {
        this.canScroll = bo;
    }
}
