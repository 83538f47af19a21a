package com.daldaro.livefeature.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, while consumption is on, takes every touch itself, so neither its children
 * nor the views beneath it receive any (used over the screen during the start countdown).
 */
public class ConsumptionEventFrameLayout extends FrameLayout {
    private boolean consumptionEvent;

    public ConsumptionEventFrameLayout(Context context) {
        super(context);
    }

    public ConsumptionEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumptionEventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConsumptionEvent(boolean consumptionEvent) {
        this.consumptionEvent = consumptionEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return consumptionEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return consumptionEvent || super.onTouchEvent(event);
    }
}
