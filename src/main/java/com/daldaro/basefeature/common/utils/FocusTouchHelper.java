/*
 * Dismisses the soft keyboard and drops focus from a focused text field when the user presses down
 * outside the areas the provider names, then always passes the event on to the provider. On
 * ACTION_DOWN, handleTouchEvent first tests the touch against the provider's outer views; if it is
 * outside, ignored ids are used when present, otherwise the listed EditTexts, to decide which
 * focused field qualifies and which views still count as inside. The provider's arrays are fetched
 * again on each check, so they may change between events. The activity given at construction
 * serves focus lookups, findViewById and the input method service.
 */
package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

public class FocusTouchHelper {

    private final Activity activity;
    private final FocusProvider provider;

    /**
     * Supplies the helper's inputs; the value its handleTouchEvent returns becomes the helper's
     * own return value.
     */
    public interface FocusProvider {
        View[] getViews();

        EditText[] getEditTexts();

        Integer[] getIgnoredIds();

        boolean handleTouchEvent(MotionEvent event);
    }

    public FocusTouchHelper(Activity activity, FocusProvider provider) {
        this.activity = Preconditions.checkNotNull(activity);
        this.provider = Preconditions.checkNotNull(provider);
    }

    /**
     * Matches by reference identity, not equals, so only the very same EditText instance counts; a
     * null view fails the instanceof test and yields false.
     */
    private boolean isEditTextListed(View anyView, EditText[] validEditTexts) {
        if (!(anyView instanceof EditText) || Preconditions.isEmpty(validEditTexts)) return false;

        EditText et = (EditText) anyView;
        for (EditText iter : validEditTexts) {
            if (iter == et) return true;
        }
        return false;
    }

    /**
     * Only EditText views can match, by comparing View.getId with each entry; each Integer is
     * unboxed, so the array must hold no null elements.
     */
    private boolean isViewIdListed(View anyView, Integer[] validIds) {
        if (!(anyView instanceof EditText)) return false;

        EditText et = (EditText) anyView;
        for (int iter : validIds) {
            if (et.getId() == iter) return true;
        }
        return false;
    }

    /**
     * Bounds are strict and in screen coordinates on both sides: a view at (100,200) sized 50x40
     * matches raw x strictly between 100 and 150 and y strictly between 200 and 240, so a touch
     * exactly on an edge counts as outside.
     */
    private boolean isTouchInsideViews(View[] views, MotionEvent event) {
        if (Preconditions.isEmpty(views)) return false;

        for (View iter : views) {
            final int[] locations = {0, 0};	// x, y
            iter.getLocationOnScreen(locations);
            final int x1 = locations[0];
            final int y1 = locations[1];

            if (event.getRawX() > x1 && event.getRawX() < x1+iter.getWidth()
                    && event.getRawY() > y1 && event.getRawY() < y1 + iter.getHeight()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Ids the activity cannot find are skipped, so the result may be shorter than the input, and
     * is empty for null or empty input.
     */
    private View[] findViewsByIds(Integer[] ids) {
        final ArrayList<View> arr = new ArrayList<>();
        if (!Preconditions.isEmpty(ids)) {
            for (int iter : ids) {
                View v = activity.findViewById(iter);
                if (v != null)
                    arr.add(v);
            }
        }
        return arr.toArray(new View[arr.size()]);
    }

    private void clearFocusIfListed(View anyView, EditText[] validEditTexts) {
        if (anyView == null || Preconditions.isEmpty(validEditTexts)) return;

        for (EditText iter : validEditTexts) {
            if (iter != anyView) continue;

            anyView.clearFocus();
            break;
        }
    }

    private void clearFocusIfIdListed(View anyView, Integer[] validIds) {
        if (anyView == null || validIds == null || validIds.length <= 0) return;

        for (int iter : validIds) {
            if (anyView.getId() != iter) continue;

            anyView.clearFocus();
            break;
        }
    }

    /**
     * Needs a focused view, because its window token is what the input method manager hides
     * against; without one nothing happens.
     */
    public void hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) return;

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The keyboard is requested only if requestFocus succeeds, so a view that cannot take focus
     * shows nothing.
     */
    public void showKeyboard(View anyView) {
        if (anyView == null) return;

        if (anyView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;

            imm.showSoftInput(anyView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final View[] outerViews = provider.getViews();
            // Acts only when the touch is outside every outer view and at least one of the ignored
            // ids or edit texts is non-empty.
            if (!isTouchInsideViews(outerViews, event)
                    && (!Preconditions.isEmpty(provider.getIgnoredIds())
                        || !Preconditions.isEmpty(provider.getEditTexts()))) {

                final View curView = activity.getCurrentFocus();

                // Ignored ids take precedence: when any are given, the EditText list is not
                // consulted at all.
                if (!Preconditions.isEmpty(provider.getIgnoredIds())) {
                    // Acts only when the focused view carries a listed id and the touch lands
                    // outside every view found for those ids, so tapping another listed field
                    // leaves the keyboard up.
                    if (isViewIdListed(curView, provider.getIgnoredIds())
                            && !isTouchInsideViews(
                            findViewsByIds(provider.getIgnoredIds()), event)) {
                        // The keyboard is hidden before focus is cleared, because hideKeyboard
                        // needs the current focus to obtain a window token.
                        hideKeyboard(activity);

                        clearFocusIfIdListed(curView, provider.getIgnoredIds());
                    }
                } else {
                    if (isEditTextListed(curView, provider.getEditTexts())
                            && !isTouchInsideViews(provider.getEditTexts(), event)) {
                        hideKeyboard(activity);

                        clearFocusIfListed(curView,
                                provider.getEditTexts());
                    }
                }
            }
        }

        // Reached for every action, including non-DOWN events and touches inside the outer views.
        return provider.handleTouchEvent(event);
    }

}
