/*
 * Footer for a pull-to-load list. It inflates a layout into itself and keeps references to the
 * content area, hint text, loading container and spinning image. Callers can collapse or expand
 * the content, move its bottom margin, or switch what is visible by an integer state. Height and
 * margin live in the content view's LinearLayout params, so each of those methods casts the
 * params, edits them and assigns them back. Both constructors run initView, so every field is set
 * before any public method can be called.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrador.social.R;

public class PullExpandableListViewFooter extends LinearLayout {
    private Context context;
    private View contentView;
    private RelativeLayout loadingView;
    private TextView hintTextView;
    private ImageView progressImage;
    /**
     * Loaded once in initView and reattached to the progress image on every setState call.
     */
    protected Animation loadingAnimation;

    public PullExpandableListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public PullExpandableListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // 实例化footer View
        LinearLayout footerView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.expandablelistview_footer, null);
        this.addView(footerView);
        // Inflating with a null parent drops the root's own layout params, so they are set here to
        // fill the width and wrap the height.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

        // The hide, show and margin methods all cast this view's params to
        // LinearLayout.LayoutParams, so it must sit directly inside a LinearLayout.
        contentView = footerView.findViewById(R.id.listview_footer_content);
        hintTextView = (TextView) footerView.findViewById(R.id.listview_footer_hint_textview);
        progressImage = (ImageView) footerView.findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
        loadingView = (RelativeLayout) footerView.findViewById(R.id.rl_loading_view);
        loadingAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_pull_down_circle);
    }

    // 隐藏内容区域
    public void hideContent() {
        LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // A height of zero collapses the content while the view stays attached; showContent gives
        // it back its wrapped height.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    // 显示内容区域
    public void showContent() {
        LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Reads the same margin that setBottomMargin writes, so callers can track a drag by
        // reading and writing this value.
        return lp.bottomMargin;
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored and the previous margin stays; zero is accepted and removes
        // the margin.
        if (height < 0) return;
        LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;

        // Assigning the params back is what asks for a new layout, so the new margin shows up.
        contentView.setLayoutParams(lp);
    }

    public void setState(int state) {

        // Each call first makes everything visible and attaches the animation, so the branches
        // below only have to hide parts. For example, state 2 leaves the hint visible because of
        // this reset.
        hintTextView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        progressImage.setAnimation(loadingAnimation);
        if (state == 1) {
            hintTextView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            progressImage.setAnimation(loadingAnimation);
        } else if (state == 2) {
            loadingView.setVisibility(View.VISIBLE);
            progressImage.setAnimation(loadingAnimation);
        } else {
            // Any state other than 1 or 2 hides both the hint and the loading container. The
            // animation stays attached to the image, but its container is gone.
            hintTextView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
