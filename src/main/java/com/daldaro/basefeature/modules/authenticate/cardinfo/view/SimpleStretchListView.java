/*
 * Lays out a StretchScrollView with one vertical wrapper that holds a header container on top and
 * a content container below. Header views are added directly with addHeadView. The content
 * container is emptied and rebuilt from a ContentAdapter each time the adapter notifies its
 * registered DataSetObserver. The wrapper and the content fill the viewport, so short content
 * still stretches to the scroll view's height.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.widget.StretchScrollView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 可拉伸list
 */
public class SimpleStretchListView extends StretchScrollView {
    private AutoLinearLayout headContent;
    private AutoLinearLayout contentView;

    private SimpleStretchListView.ContentAdapter adapter;
    private DataSetObserver adapterObserver;

    public SimpleStretchListView(Context context) {
        this(context, null);
    }

    public SimpleStretchListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleStretchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        AutoLinearLayout wrapperView = new AutoLinearLayout(getContext());
        wrapperView.setOrientation(AutoLinearLayout.VERTICAL);
        addView(wrapperView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headContent = new AutoLinearLayout(getContext());
        headContent.setOrientation(AutoLinearLayout.VERTICAL);
        wrapperView.addView(headContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView = new AutoLinearLayout(getContext());
        contentView.setOrientation(AutoLinearLayout.VERTICAL);
        wrapperView.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    //刷新子控件
    private void refreshContent() {
        // Drops every old child, then asks the adapter for one view per position. A null view is
        // skipped, so the child indexes after it shift and differ from the adapter positions.
        AutoLinearLayout contentView = getContentView();
        if (contentView.getChildCount() != 0) {
            contentView.removeAllViews();
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View childView = adapter.getView(i, contentView);
                if (childView != null) {
                    contentView.addView(childView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    private AutoLinearLayout getContentView() {
        return contentView;
    }

    /**
     * Unchecked cast to the caller's type: a mismatch throws ClassCastException at the caller, and
     * an index past the last child yields null from getChildAt. Indexes count the added children,
     * not adapter positions.
     */
    public <V extends View> V getContentChild(int index) {
        return (V) getContentView().getChildAt(index);
    }

    public void addHeadView(View v) {
        addHeadView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void addHeadView(View v, int layoutWidth, int layoutHeight) {
        // A null view is ignored.
        if (v != null) {
            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(layoutWidth, layoutHeight);
            getHeadContent().addView(v, layoutParams);
        }
    }

    public AutoLinearLayout getHeadContent() {
        return headContent;
    }

    /**
     * Moves the observer from the old adapter to the new one but does not rebuild the content, so
     * children appear only when the new adapter fires onChanged. Passing null keeps the children
     * already shown.
     */
    public void setAdapter(SimpleStretchListView.ContentAdapter adapter) {
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapterObserver = new SimpleStretchListView.ContentObserver(this);
            this.adapter.registerObserver(adapterObserver);
        }
    }

    public interface ContentAdapter {

        /**
         * 返回数量
         *
         * @return adapter的总数量
         */
        int getCount();

        /**
         * 获取控件
         *
         * @param position 位置
         * @param parent   父布局
         * @return adapter的控件
         */
        View getView(int position, ViewGroup parent);

        void registerObserver(DataSetObserver observer);

        void unregisterObserver(DataSetObserver observer);
    }

    private static class ContentObserver extends DataSetObserver {

        private final SimpleStretchListView owner;

        private ContentObserver(SimpleStretchListView view) {
            owner = Preconditions.checkNotNull(view);
        }

        /**
         * Only onChanged is handled; onInvalidated keeps DataSetObserver's empty default.
         */
        @Override
        public void onChanged() {
            owner.refreshContent();
            // Runs the onFinishInflate hook again after the rebuild so that it sees the new
            // children.
            owner.onFinishInflate();
        }
    }
}
