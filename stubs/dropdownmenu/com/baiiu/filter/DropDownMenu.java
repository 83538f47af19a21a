// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: a row of tabs (the adapter's menu
// titles) over the content that the layout puts inside it; tapping a tab drops that tab's view down over the
// content (with a dim mask below it), tapping it again, the mask or close() folds it up.
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

public class DropDownMenu extends RelativeLayout implements View.OnClickListener {
    private final LinearLayout indicator;
    private final FrameLayout frameLayoutContainer;
    private final View mask;
    private MenuAdapter mMenuAdapter;
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new LinearLayout(context);
        indicator.setId(View.generateViewId());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        frameLayoutContainer = new FrameLayout(context);
        frameLayoutContainer.setVisibility(GONE);
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(this);
        frameLayoutContainer.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the layout's own children are the content: they go under the tabs, the drop-down over them
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != indicator) {
                ((LayoutParams) child.getLayoutParams()).addRule(BELOW, indicator.getId());
            }
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(BELOW, indicator.getId());
        addView(frameLayoutContainer, lp);
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        mMenuAdapter = adapter;
        indicator.removeAllViews();
        for (int position = 0; position < adapter.getMenuCount(); position++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(position));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(0xFF333333);
            tab.setTag(position);
            tab.setOnClickListener(this);
            indicator.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (frameLayoutContainer.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(BELOW, indicator.getId());
            addView(frameLayoutContainer, lp);
        }
    }

    /** Puts each tab's drop-down view in place (folded up); the caller runs it once the menus' data is there. */
    public void setPositionView() {
        if (mMenuAdapter == null) {
            return;
        }
        for (int position = 0; position < mMenuAdapter.getMenuCount(); position++) {
            View view = mMenuAdapter.getView(position, frameLayoutContainer);
            if (view == null) {
                continue;
            }
            if (view.getParent() != frameLayoutContainer) {
                if (view.getParent() != null) {
                    ((android.view.ViewGroup) view.getParent()).removeView(view);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = mMenuAdapter.getBottomMargin(position);
                frameLayoutContainer.addView(view, Math.min(position + 1, frameLayoutContainer.getChildCount()), lp);
            }
            view.setVisibility(GONE);
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < indicator.getChildCount()) {
            ((TextView) indicator.getChildAt(position)).setText(text);
        }
    }

    public boolean isShowing() {
        return frameLayoutContainer.getVisibility() == VISIBLE;
    }

    public void close() {
        for (int i = 1; i < frameLayoutContainer.getChildCount(); i++) {
            frameLayoutContainer.getChildAt(i).setVisibility(GONE);
        }
        frameLayoutContainer.setVisibility(GONE);
        current = -1;
    }

    @Override
    public void onClick(View v) {
        if (v == mask || !isClickable()) {
            close();
            return;
        }
        int position = (Integer) v.getTag();
        if (isShowing() && current == position) {
            close();
            return;
        }
        close();
        if (position + 1 < frameLayoutContainer.getChildCount()) {
            frameLayoutContainer.getChildAt(position + 1).setVisibility(VISIBLE);
            frameLayoutContainer.setVisibility(VISIBLE);
            current = position;
        }
    }
}
