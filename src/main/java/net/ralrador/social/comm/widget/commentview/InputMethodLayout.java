/*
 * Detects the soft keyboard opening and closing from how this layout's bottom edge moves between
 * layout passes. The largest bottom seen is kept as the full height. A drop below it reports -3
 * (open) once, and a return to it reports -2 (closed). The first layout reports -1. Each code goes
 * to the single registered listener, if any.
 */
package net.ralrador.social.comm.widget.commentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听键盘弹起与收起的自定义布局
 */
public class InputMethodLayout extends LinearLayout {
    private int maxHeight;
    private boolean initialized;
    private boolean keyboardOpen;
    private KeyboardStateListener keyboardStateListener;

    public InputMethodLayout(Context context) {
        super(context);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface KeyboardStateListener {
        public void onKeyboardState(int state);
    }

    public void dispatchKeyboardState(int state) {
        // With no listener set, the state is dropped, so a listener set after the first layout
        // never gets -1.
        if (keyboardStateListener != null) {
            keyboardStateListener.onKeyboardState(state);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int
            bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!initialized) {
            initialized = true;
            // On the first pass maxHeight equals bottom, so neither check below fires.
            maxHeight = bottom;

            dispatchKeyboardState(-1);
        } else {
            // For example, the first pass gives bottom 1800 and reports -1. Bottom 1000 then
            // reports -3. Back at 1800, it reports -2.
            maxHeight = maxHeight < bottom ? bottom : maxHeight;
        }

        // 布局高度变小：键盘弹起
        if (initialized && maxHeight > bottom && !keyboardOpen) {
            keyboardOpen = true;
            dispatchKeyboardState(-3);
        }

        // 布局高度恢复：键盘收起
        if (initialized && keyboardOpen && maxHeight == bottom) {
            keyboardOpen = false;
            dispatchKeyboardState(-2);
        }
    }

    /**
     * 设置监听器
     *
     * @param keyboardStateListener 监听
     */
    public void setOnkeyboarddStateListener(KeyboardStateListener
                                                    keyboardStateListener) {
        this.keyboardStateListener = keyboardStateListener;
    }
}
