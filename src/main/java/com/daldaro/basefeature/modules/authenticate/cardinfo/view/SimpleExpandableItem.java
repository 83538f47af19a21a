/*
 * Builds a collapsible section as a vertical layout with exactly two children: a header inflated
 * from a layout at index 0 and a CredentialLayout body at index 1. Whether the section is expanded
 * is read straight from the body's visibility. expand and collapse flip that visibility, swap the
 * header arrow and notify the matching listener, passing true for header taps and false for calls
 * from code. Tapping the header toggles the section unless setGroupItemClickable(false) was
 * called, and the constructor leaves the section collapsed.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 收缩列表
 */
public class SimpleExpandableItem extends AutoLinearLayout {
    /**
     * Custom arrows; when one is null, updateIndicator falls back to the default up or down arrow.
     * A new drawable shows only at the next expand or collapse, not straight away.
     */
    private Drawable collapseIndicator;
    private Drawable expandIndicator;
    private ExpandListener expandListener;
    private CollapseListener collapseListener;
    /**
     * 收缩栏是否可点击
     */
    private boolean itemClickable = true;

    public SimpleExpandableItem(Context context) {
        this(context, null);
    }

    public SimpleExpandableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the children must exist before collapseDefault, which reads the body at
     * index 1. The new body starts VISIBLE, so that call really collapses it, and because no
     * listener is set yet nobody is notified.
     */
    public SimpleExpandableItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalOrientation();
        initChildViews();
        collapseDefault();
    }

    private void updateIndicator(Drawable drawable, Drawable defaultDrawable) {
        Drawable drawableToSet = drawable != null ? drawable : defaultDrawable;
        getGroupIndicator().setImageDrawable(drawableToSet);
    }

    /**
     * The tap toggles only while itemClickable is true; expand and collapse called from code are
     * not gated by it.
     */
    private void setupToggleClick(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickable) {
                    if (isExpanded()) {
                        collapse(true);
                    } else {
                        expand(true);
                    }
                }
            }
        });
    }

    private void setVerticalOrientation() {
        setOrientation(VERTICAL);
    }

    private void initChildViews() {
        // Inflated with a null parent, so the header root's layout params from XML are dropped and
        // replaced by the MATCH_PARENT by WRAP_CONTENT params passed to addView.
        View group = getLayoutInflater().inflate(R.layout.layout_auth_card_group_common, null);
        setupToggleClick(group);
        addView(group, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Must stay the second child, since getChild casts whatever sits at index 1.
        addView(new CredentialLayout(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }


    private Drawable getDefaultGroupCollapseIndicatorDrawable() {
        return CommonUtil.getDrawable(getContext(), R.drawable.ic_arrow_down);
    }

    private Drawable getDefaultGroupExpandIndicatorDrawable() {
        return CommonUtil.getDrawable(getContext(), R.drawable.ic_arrow_up);
    }

    /**
     * Relies on the order set in initChildViews; inserting a view before the header would break
     * this method and getChild.
     */
    private View getGroup() {
        return getChildAt(0);
    }

    private ImageView getGroupIndicator() {
        return (ImageView) getGroup().findViewById(R.id.iv_auth_card_info_group_category_indicator);
    }

    private ImageView getGroupStar() {
        return (ImageView) getGroup().findViewById(R.id.iv_auth_card_info_group_category_star);
    }

    private TextView getGroupTitle() {
        return (TextView) getGroup().findViewById(R.id.tv_auth_card_info_group_category_title);
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    /**
     * Does nothing when already expanded, so the listener fires only on a real change; notify is
     * passed through as the listener's clicked flag.
     */
    public void expand(boolean notify) {
        if (!isExpanded()) {
            getChild().setVisibility(VISIBLE);
            updateIndicator(expandIndicator, getDefaultGroupExpandIndicatorDrawable());
            if (expandListener != null) {
                expandListener.onExpand(notify);
            }
        }
    }

    //是否已展开
    public boolean isExpanded() {
        return getChild().getVisibility() == VISIBLE;
    }

    //默认展开条目
    public void expandDefault() {
        // Passes false so listeners can tell this call apart from a header tap.
        expand(false);
    }

    public void collapse(boolean notify) {
        if (isExpanded()) {
            getChild().setVisibility(GONE);
            updateIndicator(collapseIndicator, getDefaultGroupCollapseIndicatorDrawable());
            if (collapseListener != null) {
                collapseListener.onCollapse(notify);
            }
        }
    }

    //收缩条目
    public void collapseDefault() {
        // Same as collapse, but it reports clicked as false; the constructor uses it to start
        // collapsed.
        collapse(false);
    }

    //获取条目该控件
    public CredentialLayout getChild() {
        return (CredentialLayout) getChildAt(1);
    }

    /**
     * Looks the id up anywhere under this item. Null or empty text, a missing view, or a view that
     * is INVISIBLE or GONE all leave the text unchanged.
     */
    public void setCredentialIdShownText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            TextView idView = (TextView) findViewById(R.id.tv_credential_id);
            if (idView != null && idView.getVisibility() == VISIBLE) {
                idView.setText(text);
            }
        }
    }

    public void setCredentialIdShownVisibility(int visibility) {
        // A view with this id must exist under this item, because the result of findViewById is
        // used without a null check.
        findViewById(R.id.rl_credential_id).setVisibility(visibility);
    }

    //展开收缩时的图片
    public void setGroupCollapseIndicatorDrawable(Drawable d) {
        collapseIndicator = d;
    }

    public void setGroupCollapseIndicatorImageResource(int resId) {
        setGroupCollapseIndicatorDrawable(CommonUtil.getDrawable(getContext(), resId));
    }

    public void setGroupExpandIndicatorDrawable(Drawable d) {
        expandIndicator = d;
    }

    public void setGroupExpandIndicatorImageResource(int resId) {
        setGroupExpandIndicatorDrawable(CommonUtil.getDrawable(getContext(), resId));
    }

    public void setGroupIndicatorVisibility(int visibility) {
        View indicatorGroup = findViewById(R.id.ll_auth_card_info_group_category_indicator);
        indicatorGroup.setVisibility(visibility);
    }

    /**
     * Gates only header taps; see setupToggleClick.
     */
    public void setGroupItemClickable(boolean isClickable) {
        itemClickable = isClickable;
    }

    public void setGroupStarVisibility(int visibility) {
        getGroupStar().setVisibility(visibility);
    }

    //类别
    public void setGroupTitle(CharSequence text) {
        // Empty or null text is ignored, so this cannot clear an existing title.
        if (!TextUtils.isEmpty(text)) {
            getGroupTitle().setText(text);
        }
    }

    public void setGroupTriangleVisibility(int visibility) {
        findViewById(R.id.iv_auth_card_info_group_category_triangle).setVisibility(visibility);
    }

    public void setOnCollapseListener(CollapseListener l) {
        this.collapseListener = l;
    }

    public void setOnExpandListener(ExpandListener l) {
        this.expandListener = l;
    }

    public interface CollapseListener {
        /**
         * Callback for when the group of this item is collapsed.
         * This will only be called when the group is collapsed.
         *
         * @param clicked Whether this call is triggered by user click event.
         */
        void onCollapse(boolean clicked);
    }

    public interface ExpandListener {
        /**
         * Callback for when the group of this item is expanded.
         * This will only be called when the group is expanded.
         *
         * @param clicked Whether this call is triggered by user click event.
         */
        void onExpand(boolean clicked);
    }
}
