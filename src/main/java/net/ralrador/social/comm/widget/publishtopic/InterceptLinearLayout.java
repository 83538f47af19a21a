/*
 * LinearLayout whose touch interception can be forced on through setIntercept; while that flag is
 * false it behaves like a plain LinearLayout.
 */
package net.ralrador.social.comm.widget.publishtopic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    private boolean intercept=false;
    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
      // When intercept is true every event is taken from the children, including the first down,
      // so child views get no touches until the flag is cleared.
      return intercept?true:super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
