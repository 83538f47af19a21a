/*
 * Binds eleven views of a replay screen into fields of CampaignLiveRePlayActivity, then clears
 * them again when unbind is called. The constructor looks up each view by resource id inside the
 * given source view. These views are the root layout and the overlays for progress, volume and
 * brightness gestures. unbind may run only once after binding.
 */
package net.ralrador.social.modules.campaign.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class CampaignLiveRePlayActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and reset to null by unbind, which is how a second unbind call is
     * detected.
     */
    private CampaignLiveRePlayActivity target;

    /**
     * source must contain every listed id. The target's fields are written directly, so they
     * cannot be private.
     */
    public CampaignLiveRePlayActivity_ViewBinding(CampaignLiveRePlayActivity target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing or its view is not of the given type, and
        // the quoted text names the field in that error.
        target.mRelativeLayoutGestureProgress = Utils.findRequiredViewAsType(source, R.id.gesture_progress_layout, "field 'mRelativeLayoutGestureProgress'", RelativeLayout.class);
        target.mImageViewGestureProgress = Utils.findRequiredViewAsType(source, R.id.gesture_iv_progress, "field 'mImageViewGestureProgress'", ImageView.class);
        target.mTextViewGestureProgressTime = Utils.findRequiredViewAsType(source, R.id.geture_tv_progress_time, "field 'mTextViewGestureProgressTime'", TextView.class);
        target.mTextViewGestureProgressAllTime = Utils.findRequiredViewAsType(source, R.id.geture_tv_total_time, "field 'mTextViewGestureProgressAllTime'", TextView.class);
        // The root_layout view is bound to the field used as the gesture layout.
        target.mRelativeLayoutGestureLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRelativeLayoutGestureLayout'", RelativeLayout.class);
        target.mRelativeLayoutGestureVlume = Utils.findRequiredViewAsType(source, R.id.gesture_volume_layout, "field 'mRelativeLayoutGestureVlume'", RelativeLayout.class);
        target.mImageViewGestureVlume = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_volume, "field 'mImageViewGestureVlume'", ImageView.class);
        target.mTextViewGestureVolume = Utils.findRequiredViewAsType(source, R.id.geture_tv_volume_percentage, "field 'mTextViewGestureVolume'", TextView.class);
        target.mRelativeLayoutGestureBright = Utils.findRequiredViewAsType(source, R.id.gesture_bright_layout, "field 'mRelativeLayoutGestureBright'", RelativeLayout.class);
        target.mImageViewGestureBright = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_bright, "field 'mImageViewGestureBright'", ImageView.class);
        target.mTextViewGestureBright = Utils.findRequiredViewAsType(source, R.id.geture_tv_bright_percentage, "field 'mTextViewGestureBright'", TextView.class);
    }

    @Override
    public void unbind() {
        CampaignLiveRePlayActivity target = this.target;
        // A second call finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding no longer holds the activity.
        this.target = null;

        // Each bound field is set back to null so the activity keeps no references to views after
        // unbind.
        target.mRelativeLayoutGestureProgress = null;
        target.mImageViewGestureProgress = null;
        target.mTextViewGestureProgressTime = null;
        target.mTextViewGestureProgressAllTime = null;
        target.mRelativeLayoutGestureLayout = null;
        target.mRelativeLayoutGestureVlume = null;
        target.mImageViewGestureVlume = null;
        target.mTextViewGestureVolume = null;
        target.mRelativeLayoutGestureBright = null;
        target.mImageViewGestureBright = null;
        target.mTextViewGestureBright = null;
    }
}
