/*
 * Header for pull-to-refresh. Its inner container starts at zero height and is grown or shrunk by
 * the caller through setVisiableHeight as the user drags. Bottom gravity makes the content appear
 * from below. setState maps 0, 1 and 2 to the pull, release and refreshing hint texts. It
 * remembers the last state so a repeated call changes no text. The spinning animation stays
 * attached to the image in every state.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ralrador.social.R;

public class PullExpandableListViewHeader extends LinearLayout {

    /**
     * Last state applied, starting at 0. setState compares the new state with it and updates it at
     * the end.
     */
    private int state = 0;
    private LinearLayout container;
    private ImageView arrowImage;
    private TextView hintTextView;
    private RelativeLayout loadingView;

    private final int flipDegrees = 180;
    protected Animation loadingAnimation;

    public PullExpandableListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public PullExpandableListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.expandablelistview_header, null);
        addView(container, lp);
        // Bottom gravity anchors the container's content to the lower edge, so a partly opened
        // header shows its bottom part first.
        setGravity(Gravity.BOTTOM);
        // The container has already been added, so these lookups search the inflated header
        // layout.
        loadingView = (RelativeLayout) this.findViewById(R.id.rl_loading_view);
        arrowImage = (ImageView) findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
        hintTextView = (TextView) findViewById(R.id.listview_header_hint_textview);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_pull_down_circle);
    }

    public int getVisiableHeight() {
        // Reports the laid-out height, which only reflects a new setVisiableHeight value after the
        // next layout pass.
        return container.getHeight();
    }

    public void setState(int state) {
        // Runs before the early return, so even a repeated state reattaches the animation.
        arrowImage.setAnimation(loadingAnimation);
        // When the state has not changed, the text and the stored state stay as they are.
        if (state == this.state) return;

        if (state == 2) {
            arrowImage.setAnimation(loadingAnimation);

        } else {
            arrowImage.setAnimation(loadingAnimation);
        }

        switch (state) {
            case 0: // 顶部状态

                if (this.state == 1) {

                    arrowImage.setAnimation(loadingAnimation);
                }
                if (this.state == 2) {

                    arrowImage.setAnimation(loadingAnimation);
                }

                // State 0 always shows the pull hint, whatever the previous state was.
                hintTextView.setText(R.string.pull_to_refresh);
                break;
            case 1: // 显示释放刷新
                if (this.state != 1) {

                    arrowImage.setAnimation(loadingAnimation);
                    hintTextView.setText(R.string.release_to_refresh);
                }
                break;
            case 2: // 正在刷新
                hintTextView.setText(R.string.refresh_more);

                arrowImage.setAnimation(loadingAnimation);
                break;
        }
        // Values other than 0, 1 and 2 are stored too, though they change no text.
        this.state = state;

    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to zero; for example, -15 closes the header fully.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

}
