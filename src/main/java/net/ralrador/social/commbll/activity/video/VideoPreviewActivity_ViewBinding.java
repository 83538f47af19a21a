/*
 * Binds the activity's four view fields from the inflated layout and routes debounced taps on the
 * close view to closeOnClick. The constructor fills the fields and unbind clears them; a binding
 * can be cleared only once.
 */
package net.ralrador.social.commbll.activity.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.media.video.ui.VideoPlayerControlView;

/**
 * Description： VideoPreviewActivity_ViewBinding
 * Package：net.ralrador.social.commbll.activity.video
 */
public class VideoPreviewActivity_ViewBinding implements Unbinder {

    private VideoPreviewActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's field is cleared.
     */
    private View closeView;

    public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing view makes ButterKnife throw, and the string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTextViewClose' and method 'closeOnClick'");
        target.mTextViewClose = Utils.castView(view, R.id.tv_close, "field 'mTextViewClose'", TextView.class);
        closeView = view;
        // The debouncing listener drops rapid repeat taps, so one close gesture calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeOnClick();
            }
        });
        target.mRelativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.rl_preview_content, "field 'mRelativeLayoutContent'", RelativeLayout.class);
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.vpcv_preview_play, "field 'mPlayer'", VideoPlayerControlView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextViewClose = null;
        target.mRelativeLayoutContent = null;
        target.mPlayer = null;
        target.mProgressBar = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
