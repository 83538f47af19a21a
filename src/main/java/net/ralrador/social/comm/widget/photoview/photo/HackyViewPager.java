/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the parent class,
 * logs it and declines to intercept, so the exception never leaves this method.
 */
package net.ralrador.social.comm.widget.photoview.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager， 让viewpager结合photoView
 */

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child view, as if the pager had chosen not
            // to intercept it.
            return false;
        }
    }
}
