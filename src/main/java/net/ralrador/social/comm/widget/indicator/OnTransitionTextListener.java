package net.ralrador.social.comm.widget.indicator;

import android.view.View;
import android.widget.TextView;

/**
 * Colours the text of the tabs of a {@link ScrollIndicatorView}: the selected tab in one colour, the others in
 * another. A tab is its TextView, or holds one.
 */
public class OnTransitionTextListener {
    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    void onSelectChanged(View tabView, boolean selected) {
        TextView textView = findTextView(tabView);
        if (textView != null) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView child = findTextView(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
