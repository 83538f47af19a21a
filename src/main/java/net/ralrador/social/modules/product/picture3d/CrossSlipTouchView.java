/*
 * A touch layer that turns horizontal drags into picture indices for a looping image sequence and
 * reports them to a UIOperationListener. On ACTION_DOWN, onTouch takes a snapshot of the
 * listener's current index and picture count. The inner GestureListener then maps each scroll's
 * total horizontal drag, as a share of the view width, onto an offset from that snapshot, wraps it
 * around the count and calls onSlide. On ACTION_UP the last computed index goes to onIndexChanged,
 * and a release within 15 pixels of the press on both axes counts as a tap and calls onExit. The
 * listener must be set before the first touch.
 */
package net.ralrador.social.modules.product.picture3d;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.daldaro.aspectlibrary.GlobalAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <b>Description:</b> 滑动转正背负的Touchview
 */
public class CrossSlipTouchView extends View implements View.OnTouchListener {

    private static JoinPoint.StaticPart staticPartOnTouch;

    private UIOperationListener operationListener;

    /**
     * When false, onTouch still records positions and can fire onIndexChanged and onExit, but it
     * never feeds the detector, so onSlide is not called.
     */
    private boolean gestureDetectorValid;
    private int scrollState = 0;// 0: 空闲 3: 滑动中
    private GestureDetector gestureDetector;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private int currentIndex;// 当前第几点
    private int picCount;//一共多少个点
    /**
     * Result of the latest scroll; it is kept after ACTION_UP, so a tap with no scroll reports the
     * previous gesture's index to onIndexChanged.
     */
    private int speedIndex;
    /**
     * Set by onDown and cleared by the first scroll; this is how onScroll knows to enter the
     * sliding state.
     */
    private boolean touchDown;

    /**
     * Minimum per-step distanceX, in pixels, for onScroll to choose a direction for bFaster;
     * smaller steps leave it false.
     */
    private final static float TOUCH_THRESHOLD = 0.1f;
    /**
     * Largest press-to-release distance on each axis that ACTION_UP still treats as a tap.
     */
    private final static float TOUCH_THRESHOLD2 = 15.0f;

    static {
        initStaticParts();
    }

    public CrossSlipTouchView(Context context) {
        super(context);
        initGestureDetector();
    }

    public CrossSlipTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public CrossSlipTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CrossSlipTouchView(Context context, AttributeSet attrs, int defStyle, int styleId) {
        super(context, attrs, defStyle, styleId);
        initGestureDetector();
    }

    private void initGestureDetector() {
        // Because onDown returns false, onTouch returns false for ACTION_DOWN and the view's own
        // onTouchEvent runs; being long-clickable makes that return true, so later MOVE and UP
        // events still reach this view.
        super.setOnTouchListener(this);
        super.setLongClickable(true);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setIsLongpressEnabled(true);
        setGestureDetectorValid(true);
    }

    // AspectJ 织入 onTouch 的切点信息
    private static void initStaticParts() {
        Factory factory = new Factory("CrossSlipTouchView.java", CrossSlipTouchView.class);
        staticPartOnTouch = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTouch", "net.ralrador.social.modules.product.picture3d.CrossSlipTouchView",
                        "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 88);
    }

    public void setGestureDetectorValid(boolean bUseDetector) {
        gestureDetectorValid = bUseDetector;
    }

    public void setUIOperationListener(UIOperationListener listener) {
        operationListener = listener;
    }

    /**
     * getCurrentIndex and getPicCount are read on each press, onSlide fires on each scroll step,
     * onIndexChanged on each release and onExit on a tap.
     */
    interface UIOperationListener {
        void onIndexChanged(int currentIndex);

        void onSlide(boolean bFaster, int currentIndex);

        int getPicCount();

        int getCurrentIndex();

        void onExit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch is handed to the global aspect before any handling here.
        JoinPoint joinPoint = Factory.makeJP(staticPartOnTouch, this, this, v, event);
        GlobalAspect.aspectOf().onTouch(joinPoint);
        //记录按下和抬起的位置
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentIndex = operationListener.getCurrentIndex();
            picCount = operationListener.getPicCount();
            Log.i("CrossSlipTouchView", "onTouch==currentIndex == " + currentIndex);
            Log.i("CrossSlipTouchView", "onTouch==picCount == " + picCount);
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (operationListener != null) {
                operationListener.onIndexChanged(speedIndex);
            }
            // Leaves the sliding state, so the next gesture has to pass through onDown again.
            scrollState = 0;
            upX = event.getX();
            upY = event.getY();
        }
        //当面滑动的距离
        float moveX = Math.abs(upX - downX);
        float moveY = Math.abs(upY - downY);
        //未移动，视为单击
        if (event.getAction() == MotionEvent.ACTION_UP && moveX < TOUCH_THRESHOLD2 && moveY < TOUCH_THRESHOLD2) {
            if (operationListener != null) {
                operationListener.onExit();
            }
        }
        if (gestureDetectorValid) {
            return gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            touchDown = true;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is the gesture's down event, so x1 - x2 is the whole drag so far, not just this
            // step.
            float x1 = e1.getX();
            float x2 = e2.getX();
            boolean bFaster = false;
            // scrollState becomes 3 only on the first scroll after a down while there are
            // pictures, and stays 3 until ACTION_UP resets it.
            if (touchDown && picCount > 0) {//第1次进入
                scrollState = 3;
                touchDown = false;
            }

            switch (scrollState) {
                case 3:
                    // distanceX is the previous x minus the current x, so a positive value means
                    // this step moved left (bFaster false) and a negative one means right (bFaster
                    // true).
                    if (distanceX > TOUCH_THRESHOLD) {
                        bFaster = false;
                    } else if (distanceX < -TOUCH_THRESHOLD) {
                        bFaster = true;
                    }
                    Log.i("CrossSlipTouchView", "currentIndex == " + currentIndex);
                    Log.i("CrossSlipTouchView", "picCount == " + picCount);
                    if (x1 - x2 > 0) {//后退
                        // Drag share times count: with 36 pictures, a width of 1080 and a 300 px
                        // drag left, playIndex is 36 * 300 / 1080 = 10; from currentIndex 4 this
                        // wraps to 36 - (10 - 4) = 30.
                        int playIndex = (int) (picCount * (x1 - x2) / getWidth());
                        Log.i("CrossSlipTouchView", "后退----playIndex == " + playIndex);
                        speedIndex = currentIndex - playIndex >= 0 ?
                                currentIndex - playIndex : picCount - (playIndex - currentIndex);

                    } else if (x2 - x1 > 0) {//前进
                        // A drag across the full width gives playIndex equal to picCount, one
                        // whole turn.
                        int playIndex = (int) (picCount * (x2 - x1) / getWidth());
                        Log.i("CrossSlipTouchView", "前进----playIndex == " + playIndex);
                        // Steps forward, wrapping past picCount: 30 + 10 = 40 gives 40 % 36 = 4. A
                        // sum of exactly picCount gives 0.
                        speedIndex = (playIndex + currentIndex) >= picCount ? (playIndex + currentIndex) % picCount
                                : playIndex + currentIndex;
                    }
                    // Clamps an index equal to picCount to the last valid index.
                    if (speedIndex == picCount) {
                        speedIndex = picCount - 1;
                    }
                    Log.i("CrossSlipTouchView", "speedIndex == " + speedIndex);
                    if (operationListener != null) {
                        operationListener.onSlide(bFaster, speedIndex);
                    }
                    break;
            }
            // Returning false leaves the scroll unconsumed; onTouch passes the detector's result
            // on unchanged.
            return false;
        }
    }
}
