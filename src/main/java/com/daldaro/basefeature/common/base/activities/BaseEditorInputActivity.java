/*
 * Hides the soft keyboard and clears focus when the user presses down outside the input fields
 * that a subclass names. Subclasses override getEditIds or getEditTexts, and ids win when both are
 * non-empty. They may also list views in getTouchViews, where a press is ignored.
 * dispatchTouchEvent reads these lists on every ACTION_DOWN and uses the helper methods to test
 * the focus and the touch position. It then passes the event on unchanged.
 */
package com.daldaro.basefeature.common.base.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.daldaro.basefeature.common.utils.Preconditions;

import java.util.ArrayList;

/**
 * desc   :处理输入框事件Activity,当用户点击屏幕的非输入框位置时,键盘隐藏,并且清除焦点,
 * 子类覆盖父类方法,返回一个EditText[]或者Integer[],表示在这些视图外点击时隐藏键盘
 * * 注意:如果同时返回了editIds和editText取editIds记录的输入框
 */
public abstract class BaseEditorInputActivity extends BaseActivity {

    /**
     * 获取需要处理的EditText集合
     *
     * @return EditText[]
     */
    protected EditText[] getEditTexts() {
        return null;
    }

    /**
     * 获取需要处理的输入框Id集合
     *
     * @return Integer[]
     */
    protected Integer[] getEditIds() {
        return null;
    }

    /**
     * 获取触摸时不做处理的视图集合
     *
     * @return View[]
     */
    public View[] getTouchViews() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is inspected, and every path ends in super.dispatchTouchEvent, so
        // views still receive the touch after the keyboard is hidden. The getters are called
        // several times per press, so overrides should return the same contents each time.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //触摸视图
            View[] touchViews = getTouchViews();
            if (isTouchInsideViews(touchViews, ev)) {
                return super.dispatchTouchEvent(ev);
            }
            //未指定任何输入框时不处理
            boolean isInEditTexts = Preconditions.isEmpty(getEditIds())
                    && Preconditions.isEmpty(getEditTexts());
            if (isInEditTexts) {
                return super.dispatchTouchEvent(ev);
            }
            View view = getCurrentFocus();
            // Action is taken only when the focused view is one of the listed inputs and the press
            // falls outside all of them. For example, with focus in field A, a tap inside field B
            // keeps the keyboard open.
            if (!Preconditions.isEmpty(getEditIds())) { //指定了输入框Id时
                if (isViewInIds(view, getEditIds())) {//当前焦点在指定的输入框中
                    //指定Id对应的视图
                    View[] views = findViewsByIds(getEditIds());
                    if (!isTouchInsideViews(views, ev)) {
                        hideKeyboard(this);
                        clearFocusIfInIds(view, getEditIds());
                    }
                }
            } else if (isFocusInEditTexts(view, getEditTexts())) { //当前焦点在指定的输入框中
                if (!isTouchInsideViews(getEditTexts(), ev)) {
                    hideKeyboard(this);
                    clearFocusIfInTexts(view, getEditTexts());
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 视图是否处于EditText中
     *
     * @param view
     * @param editTexts
     * @return
     */
    private boolean isFocusInEditTexts(View view, EditText[] editTexts) {
        boolean focusInEditTexts = false;
        // Matches by object reference, not by id, so the array must hold the same EditText
        // instances that are in the layout.
        if (view instanceof EditText && !Preconditions.isEmpty(editTexts)) {
            EditText editText = (EditText) view;
            for (EditText text : editTexts) {
                if (text == editText) {
                    focusInEditTexts = true;
                    break;
                }
            }
        }
        return focusInEditTexts;
    }

    protected void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide against, so nothing happens.
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    public void showKeyboard(View view) {
        // The keyboard is requested only if the view actually takes focus.
        if (view == null || !view.requestFocus()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 清除焦点
     *
     * @param view
     * @param editTexts
     */
    protected void clearFocusIfInTexts(View view, EditText[] editTexts) {
        if (view == null || Preconditions.isEmpty(editTexts)) {
            return;
        }
        for (EditText text : editTexts) {
            if (text == view) {
                view.clearFocus();
                break;
            }
        }
    }

    /**
     * 判断视图是否属于继定义的Ids
     *
     * @param view
     * @param editIds
     * @return
     */
    protected boolean isViewInIds(View view, Integer[] editIds) {
        boolean focusInEditIds = false;
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // editIds must not be null here, because it is unboxed in the loop. dispatchTouchEvent
            // checks that it is non-empty before calling this.
            for (int text : editIds) {
                if (editText.getId() == text) {
                    focusInEditIds = true;
                    break;
                }
            }
        }
        return focusInEditIds;
    }

    /**
     * 触摸区域是否在指定的视图
     *
     * @param views
     * @param ev
     * @return
     */
    public boolean isTouchInsideViews(View[] views, MotionEvent ev) {
        boolean isInViews = false;
        if (!Preconditions.isEmpty(views)) {
            for (View editText : views) {
                int[] location = new int[2];
                editText.getLocationOnScreen(location);
                int left = location[0], top = location[1];
                // The bounds are exclusive. A view at screen left 100 with width 200 matches only
                // x strictly between 100 and 300, so a press exactly on an edge counts as outside.
                if (ev.getX() > left
                        && ev.getX() < (left + editText.getWidth())
                        && ev.getY() > top
                        && ev.getY() < (top + editText.getHeight())) {
                    isInViews = true;
                    break;
                }
            }
        }
        return isInViews;
    }

    /**
     * 当视图在指定的View里面,清除焦点
     *
     * @param view
     * @param editIds
     */
    protected void clearFocusIfInIds(View view, Integer[] editIds) {
        if (view == null || editIds == null || editIds.length <= 0) {
            return;
        }
        for (int text : editIds) {
            if (view.getId() == text) {
                view.clearFocus();
                break;
            }
        }
    }

    /**
     * 根据ViewId获取视图
     *
     * @param editIds
     * @return
     */
    protected View[] findViewsByIds(Integer[] editIds) {
        ArrayList<View> views = new ArrayList<>();
        if (!Preconditions.isEmpty(editIds)) {
            for (int resId : editIds) {
                // Ids not found in this activity's layout are skipped, so the result can be
                // shorter than editIds or empty, but never null.
                View editText = findViewById(resId);
                if (editText != null) {
                    views.add(editText);
                }
            }
        }
        return views.toArray(new View[views.size()]);
    }
}
