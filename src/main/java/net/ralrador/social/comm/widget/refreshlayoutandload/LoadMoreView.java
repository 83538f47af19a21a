/*
 * Footer view for load-more lists that switches among three areas of one inflated layout: a
 * loading row with a spinning image, a message text, and a bottom end block. Each show method
 * hides the other areas and reveals one, and the showNoMore flag decides whether the end state
 * shows the bottom block or nothing.
 */
package net.ralrador.social.comm.widget.refreshlayoutandload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.refreshandload.loadmore.ILoadMoreView;

import net.ralrador.social.R;

public class LoadMoreView extends RelativeLayout implements ILoadMoreView {
    private LinearLayout loadingLayout;
    private TextView noMoreText;
    private LinearLayout bottomLayout;
    protected Animation loadingAnimation;
    private ImageView loadingImage;
    private boolean showNoMore = true;

    public LoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Runs inside the constructor, so a subclass override of getLoadMoreView() executes before
        // that subclass's own fields are set and should return a constant layout id; the layout
        // must contain all four ids below, or later show calls fail with a NullPointerException.
        inflate(context, getLoadMoreView(), this);
        loadingImage = (ImageView) findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        noMoreText = (TextView) findViewById(R.id.tv_no_more_msg);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // One animation instance is loaded here and reused by every showLoading() call.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_pull_down_circle);
    }

    protected int getLoadMoreView() {
        return R.layout.view_load_more;
    }

    @Override
    public void showNormal() {
        loadingLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        noMoreText.setVisibility(View.VISIBLE);

        noMoreText.setText(R.string.loading_view_click_loading_more);
    }


    @Override
    public View getFooterView() {
        return this;
    }

    @Override
    public void showNoMore() {
        // With the flag off all three areas are hidden, so the end of the list shows no message.
        if (showNoMore) {
            loadingLayout.setVisibility(View.GONE);
            noMoreText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            noMoreText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {
        // Detaching first drops any animation still attached from an earlier load before the
        // shared one is set again.
        loadingImage.clearAnimation();
        noMoreText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage.setAnimation(loadingAnimation);
    }

    @Override
    public void showFail() {
        loadingLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        noMoreText.setVisibility(View.VISIBLE);
        // Same layout as showNormal(), but with the network error string.
        noMoreText.setText(R.string.loading_view_net_error);
    }

    @Override
    public void setLoadViewBackColor(int backgroundColor) {

    }

    /**
     * Read only in showNoMore(), so it takes effect the next time showNoMore() runs.
     */
    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
    }
}
