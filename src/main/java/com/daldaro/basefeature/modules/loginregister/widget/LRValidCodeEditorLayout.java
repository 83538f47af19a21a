/*
 * Adds a verification-code button to the text row: a text view that shows an idle label or a
 * seconds countdown and reports clicks with its current state. A java.util.Timer ticks on its own
 * thread, and runOnMainThread moves each tick to the main thread to update the label. When the
 * countdown ends, setEnabledState restores the idle label, enabled only while retryCount is
 * positive. The timer stops on detach and, if a countdown was running, starts again in full on
 * reattach.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LRValidCodeEditorLayout extends LREditorLayout {
    private TextView stateTextView;

    private Timer timer;
    private final Handler handler = new Handler();
    /**
     * Captured at construction as the thread the view is built on, and the handler is bound to
     * that same thread's looper.
     */
    private Thread mainThread = Thread.currentThread();

    private OnGetValidCodeClickListener listener;

    // first: state code, second: whether the view is enabled
    private Pair<Integer, Boolean> currentState = Pair.create(0, false);

    /**
     * Read in the constructor and when a countdown ends to choose between enabled and disabled;
     * callers change it with setRetryCount or resetRetryCount.
     */
    private int retryCount = 3;

    public LRValidCodeEditorLayout(Context context) {
        this(context, null);
    }

    public LRValidCodeEditorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRValidCodeEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        setEnabledState(retryCount > 0);
        stateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    assert currentState != null;
                    // The listener gets state 0 with the enabled flag when idle, or state 2 with
                    // false during a countdown, and decides whether to request a code.
                    listener.onClick(v, currentState.first, currentState.second);
                }
            }
        });
    }

    private void showCountdown(long time) {
        stateTextView.setText(Preconditions.format("%ds", time));
        stateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(40));
        stateTextView.setTextColor(CommonUtil.getColor(getContext(), stateColor(false)));
        currentState = Pair.create(2, false);
    }

    private int stateColor(boolean enabled) {
        return enabled ? R.color.color_2899E6 : R.color.color_777777;
    }

    private void startTimer(long period) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // The ticks share this counter, and each posted update reads it when it runs, not when
            // it was posted.
            int i = 60;

            @Override
            public void run() {
                // With a 1000 ms period, the first tick shows 59s at once, the sixtieth shows 0s,
                // and the sixty-first restores the idle label about 60 s after the start.
                if (i-- == 0) {
                    i = 60;
                    if (retryCount > 0) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // setEnabledState also stops and clears this timer, so the tick
                                // loop ends here.
                                setEnabledState(true);
                            }
                        });
                    } else {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                setEnabledState(false);
                            }
                        });
                    }
                } else {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showCountdown(i);
                        }
                    });
                }
            }
        }, 0, period);
    }

    private void initView() {
        stateTextView = new TextView(getContext());
        LayoutParams stateTextViewLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        stateTextViewLayoutParams.leftMargin = AutoUtils.getPercentWidthSize(30);
        stateTextViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(stateTextView, stateTextViewLayoutParams);
    }

    private void startCountdown() {
        startTimer(1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown interrupted by detach starts again from the beginning rather than resuming.
        if (currentState.first == 2 && timer == null) {
            restartCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        // Drops updates already posted from the timer thread so none reach the views after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void restartCountdown() {
        // Stops any running timer first so a second call never leaves two timers ticking.
        stopTimer();
        startCountdown();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    final void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() != mainThread) {
            // Called from the Timer thread, the work is posted; on the main thread it runs at
            // once.
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void setEnabledState(boolean enabled) {
        // Stopping here makes this method end any countdown, whether the timer calls it or a
        // caller does.
        stopTimer();
        stateTextView.setText("获取验证码");
        stateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(34));
        stateTextView.setTextColor(CommonUtil.getColor(getContext(), stateColor(enabled)));
        currentState = Pair.create(0, enabled);
    }

    public void resetRetryCount() {
        setRetryCount(3);
    }

    public Pair<Integer, Boolean> getCurrent() {
        return currentState;
    }

    public TextView getValidCodeStateTextView() {
        return stateTextView;
    }

    public void setOnGetValidCodeViewClickListener(OnGetValidCodeClickListener listener) {
        this.listener = listener;
    }

    public interface OnGetValidCodeClickListener {
        void onClick(View v, int state, boolean enabled);
    }
}
