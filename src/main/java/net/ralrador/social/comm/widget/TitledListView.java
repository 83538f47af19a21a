/*
 * Keeps up to three header views pinned over the top of a ListView, each header chosen by the type
 * of adapter passed to setAdapter. The headers are inflated but never added as children: onMeasure
 * measures them, onLayout and the public show/update methods place them with layout(), and
 * dispatchDraw paints them after the list rows so they cover the items. Callers drive the headers
 * from outside, typically on scroll, through updateStickyHeaders, showStickyHeader,
 * showTitleHeader or setStickyTitle. Those methods share headerShown, headerOffset and
 * headerFloating with onLayout, which uses them to re-place the main header on every layout pass.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.product.adapter.DetailedInfoAdapter;
import net.ralrador.social.modules.product.adapter.ProductTitleListAdapter;
import net.ralrador.social.modules.subscribe.adapter.SubscribeSectionAdapter;

/**
 * ListView with sticky title headers
 */
public class TitledListView extends ListView {

    /**
     * Each header is only a detached inflated view; a null field means no adapter of the matching
     * type has been set, and every method skips that header.
     */
    private View mainTitleView;
    private View subscribeTitleView;
    private View parametersTitleView;
    private BaseAdapter adapter;
    /**
     * Read by onLayout to decide whether the main header gets re-placed; updateStickyHeaders and
     * setStickyTitle clear it, and the show methods set it.
     */
    private boolean headerShown = false;
    private int headerState = 0;
    /**
     * Main header offset saved by showStickyHeader so that the next onLayout can reapply it.
     */
    private int headerOffset = 0;
    /**
     * When true, onLayout overrides headerOffset with 0, so the main header stays at the top.
     */
    private boolean headerFloating = false;

    public TitledListView(Context context) {
        super(context);
    }

    public TitledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Recomputes the subscribe and parameters header positions from the first visible row and
     * hides the main header; with no visible rows nothing changes.
     */
    public void updateStickyHeaders() {
        View topChild = this.getChildAt(0);

        if (topChild != null) {
            // Default header state
            headerShown = false;
            // Empty bounds make the main header draw nothing, which is how it is hidden without
            // changing its visibility.
            if (mainTitleView != null)
                mainTitleView.layout(0, 0, 0, 0);
            headerState = android.R.attr.y;
        }

        // pin subscribe title header
        if (topChild != null && subscribeTitleView != null) {
            // If the top row's bottom edge is above the header's height, the header is pushed up
            // so the two bottom edges line up: bottom 30 and height 50 give yOffset -20, so the
            // header spans -20 to 30. Otherwise the offset is 0.
            int yOffset = topChild.getBottom() < subscribeTitleView.getMeasuredHeight() ? topChild.getBottom() - subscribeTitleView.getMeasuredHeight() : 0;
            subscribeTitleView.layout(0, yOffset, subscribeTitleView.getMeasuredWidth(), subscribeTitleView.getMeasuredHeight() + yOffset);
        }

        // pin parameters title header
        if (topChild != null && parametersTitleView != null) {
            int yOffset = topChild.getBottom() < parametersTitleView.getMeasuredHeight() ? topChild.getBottom() - parametersTitleView.getMeasuredHeight() : 0;
            parametersTitleView.layout(0, yOffset, parametersTitleView.getMeasuredWidth(), parametersTitleView.getMeasuredHeight() + yOffset);
        }
    }

    /**
     * setup sticky header for child views which will insure title headers visibility
     */
    public void setStickyTitle(String title) {
        // A null title leaves every header untouched; otherwise it hides the main header and
        // writes the title into whichever of the other two headers exist, pinned at offset 0.
        if (title != null) {
            // Default header state
            headerShown = false;
            if (mainTitleView != null)
                mainTitleView.layout(0, 0, 0, 0);
        }

        // pin subscribe title header
        if (title != null && subscribeTitleView != null) {
            // The inflated header layout must contain a TextView with id titled_text, or this cast
            // and call fail.
            TextView subtitleView = (TextView) subscribeTitleView.findViewById(R.id.titled_text);
            subtitleView.setTypeface(AppState.fontNormal);
            subtitleView.setText(title);
            subscribeTitleView.layout(0, 0, subscribeTitleView.getMeasuredWidth(), subscribeTitleView.getMeasuredHeight());
        }

        // pin parameters title header
        if (title != null && parametersTitleView != null) {
            TextView subtitleView = (TextView) parametersTitleView.findViewById(R.id.titled_text);
            // The parameters header uses the medium font, while the subscribe header above uses
            // the normal font.
            subtitleView.setTypeface(AppState.fontMedium);
            subtitleView.setText(title);
            parametersTitleView.layout(0, 0, parametersTitleView.getMeasuredWidth(), parametersTitleView.getMeasuredHeight());
        }
    }

    /**
     * Slides the main header with the first visible row, using the same push-up rule as
     * updateStickyHeaders, and stores the offset for onLayout; mainTitleView must already exist.
     */
    public void showStickyHeader() {
        View topChild = this.getChildAt(0);
        headerFloating = false;
        if (topChild != null) {
            // Show the header
            int yOffset = topChild.getBottom() < mainTitleView.getMeasuredHeight() ? topChild.getBottom() - mainTitleView.getMeasuredHeight() : 0;
            mainTitleView.layout(0, yOffset, mainTitleView.getMeasuredWidth(), mainTitleView.getMeasuredHeight() + yOffset);
            headerShown = true;
            headerOffset = yOffset;
        }
    }

    /**
     * This method has to be used in order to set the section indicator text
     *
     * @param text The text to be set
     */
    public void showTitleHeader(String text) {
        // Marks the header as floating so onLayout keeps it at offset 0 rather than at a stored
        // push-up offset.
        headerFloating = true;
        if (text != null)
            ((TextView) mainTitleView.findViewById(R.id.titled_text)).setText(text);
        mainTitleView.layout(0, 0, mainTitleView.getMeasuredWidth(), mainTitleView.getMeasuredHeight());
        headerShown = true;
    }

    /**
     * Jumps the list to its third item
     */
    public void scrollPastHeaders() {
        setSelection(2);
    }

    /**
     * Set main title text for header
     */
    public void setMainTitleText(String text) {
        if (text != null) {
            ((TextView) mainTitleView.findViewById(R.id.titled_text)).setText(text);
        }
    }

    /**
     * Simply show main title header
     */
    public void showMainHeader() {
        // Leaves headerFloating unchanged, so the next onLayout may move the header back to the
        // last offset from showStickyHeader.
        mainTitleView.layout(0, 0, mainTitleView.getMeasuredWidth(), mainTitleView.getMeasuredHeight());
        headerShown = true;
    }

    /**
     * Draw header view in order. Parameter will always be show on top of other headers
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first; the headers then follow in main, subscribe, parameters order, so
        // each later header covers the earlier ones.
        super.dispatchDraw(canvas);

        if (mainTitleView != null) {
            drawChild(canvas, mainTitleView, getDrawingTime());
        }

        if (subscribeTitleView != null) {
            drawChild(canvas, subscribeTitleView, getDrawingTime());
        }

        if (parametersTitleView != null) {
            drawChild(canvas, parametersTitleView, getDrawingTime());
        }
    }

    /**
     * Layout header views
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass re-places the headers, because the list's own layout does not position
        // these detached views.
        super.onLayout(changed, l, t, r, b);

        if (mainTitleView != null && headerShown) {
            if (headerFloating)
                headerOffset = 0;
            mainTitleView.layout(0, headerOffset, mainTitleView.getMeasuredWidth(), mainTitleView.getMeasuredHeight() + headerOffset);
        }

        // The subscribe and parameters headers always return to offset 0 here, so a push-up offset
        // from updateStickyHeaders lasts only until the next layout.
        if (subscribeTitleView != null) {
            subscribeTitleView.layout(0, 0, subscribeTitleView.getMeasuredWidth(), subscribeTitleView.getMeasuredHeight());
        }

        if (parametersTitleView != null) {
            parametersTitleView.layout(0, 0, parametersTitleView.getMeasuredWidth(), parametersTitleView.getMeasuredHeight());
        }
    }

    /**
     * Measure header views
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Headers are measured with the list's own specs, so their measured width follows the
        // list's width constraint. The main header is measured even while hidden.
        if (mainTitleView != null)
            measureChild(mainTitleView, widthMeasureSpec, heightMeasureSpec);

        if (subscribeTitleView != null)
            measureChild(subscribeTitleView, widthMeasureSpec, heightMeasureSpec);

        if (parametersTitleView != null)
            measureChild(parametersTitleView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only the header for the matching adapter type is inflated, and a header inflated for an
        // earlier adapter is kept; other adapter types leave the headers and the stored adapter
        // unchanged.
        super.setAdapter(adapter);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (adapter instanceof ProductTitleListAdapter) {
            // Passing false for attachToRoot keeps the header out of the list's children while
            // still using the list for layout params.
            mainTitleView = inflater.inflate(R.layout.item_product_home_tlv_mtitle, this, false);
            com.zhy.autolayout.utils.AutoUtils.auto(mainTitleView);
            this.adapter = (ProductTitleListAdapter) adapter;
        } else if (adapter instanceof SubscribeSectionAdapter) {
            subscribeTitleView = inflater.inflate(R.layout.item_subscribe_home_tlv_stitle, this, false);
            com.zhy.autolayout.utils.AutoUtils.auto(subscribeTitleView);
            this.adapter = (SubscribeSectionAdapter) adapter;
        } else if (adapter instanceof DetailedInfoAdapter) {
            parametersTitleView = inflater.inflate(R.layout.item_parameters_tlv_stitle, this, false);
            com.zhy.autolayout.utils.AutoUtils.auto(parametersTitleView);
            this.adapter = (DetailedInfoAdapter) adapter;
        }
    }

    /**
     * Gives the main header a white background; it has no effect before a ProductTitleListAdapter
     * has been set.
     */
    public void setTitleColor(Context context) {
        if (mainTitleView != null) {
            mainTitleView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        }
    }
}
