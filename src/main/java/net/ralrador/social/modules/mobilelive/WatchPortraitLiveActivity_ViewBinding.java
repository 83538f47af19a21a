/*
 * Connects the watch-portrait activity's view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id in the given source view and stores the result
 * straight into the matching field of the target. unbind then clears those same fields and drops
 * the stored target. The two methods must stay in step: every field set in the constructor is
 * nulled in unbind, and unbind may succeed only once per instance.
 */
package net.ralrador.social.modules.mobilelive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gensee.mobilelive.customapi.genseeView.LiveVideoView;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.ConsumptionEventFrameLayout;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;

public class WatchPortraitLiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private WatchPortraitLiveActivity target;

  /**
   * Every lookup is required: if an id is absent from source, or the view found is not of the
   * requested class, ButterKnife's Utils throws an IllegalStateException quoting the field
   * description string. The source view must therefore be the inflated content that holds all of
   * these ids.
   */
  public WatchPortraitLiveActivity_ViewBinding(WatchPortraitLiveActivity target, View source) {
    this.target = target;

    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    // The video surface is a class from the live streaming library, so the layout entry for this
    // id must use that class or the typed lookup fails.
    target.mLvvWatchLiveVideo = Utils.findRequiredViewAsType(source, R.id.lvv_watch_live_video, "field 'mLvvWatchLiveVideo'", LiveVideoView.class);
    target.mIvShuiyin = Utils.findRequiredViewAsType(source, R.id.iv_shuiyin, "field 'mIvShuiyin'", ImageView.class);
    // ConsumptionEventFrameLayout here and SimpleEllipseTextView below are the app's own widget
    // types, so the layout entries for these ids must use those classes or subclasses of them.
    target.mCefReleasePortraitLiveCountDown = Utils.findRequiredViewAsType(source, R.id.cef_release_portrait_live_count_down, "field 'mCefReleasePortraitLiveCountDown'", ConsumptionEventFrameLayout.class);
    target.mPbReleasePortraitLiveLoading = Utils.findRequiredViewAsType(source, R.id.pb_release_portrait_live_loading, "field 'mPbReleasePortraitLiveLoading'", ProgressBar.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mRlReleasePortraitLiveTitle = Utils.findRequiredViewAsType(source, R.id.rl_release_portrait_live_title, "field 'mRlReleasePortraitLiveTitle'", RelativeLayout.class);
    target.mIvReleasePortraitLivePhoto = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_photo, "field 'mIvReleasePortraitLivePhoto'", ImageView.class);
    target.mTvReleasePortraitLiveName = Utils.findRequiredViewAsType(source, R.id.tv_release_portrait_live_name, "field 'mTvReleasePortraitLiveName'", SimpleEllipseTextView.class);
    target.mTvReleasePortraitLiveSubhead = Utils.findRequiredViewAsType(source, R.id.tv_release_portrait_live_subhead, "field 'mTvReleasePortraitLiveSubhead'", TextView.class);
    target.mRlReleasePortraitLiveClose = Utils.findRequiredViewAsType(source, R.id.rl_release_portrait_live_close, "field 'mRlReleasePortraitLiveClose'", RelativeLayout.class);
    target.mRvReleasePortraitLiveComment = Utils.findRequiredViewAsType(source, R.id.rv_release_portrait_live_comment, "field 'mRvReleasePortraitLiveComment'", RecyclerView.class);
    target.mIvReleasePortraitLiveComment = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_comment, "field 'mIvReleasePortraitLiveComment'", ImageView.class);
    target.mIvReleasePortraitLiveCamera = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_camera, "field 'mIvReleasePortraitLiveCamera'", ImageView.class);
    target.mIvReleasePortraitLiveLight = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_light, "field 'mIvReleasePortraitLiveLight'", ImageView.class);
    target.mIvReleasePortraitLiveVoice = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_voice, "field 'mIvReleasePortraitLiveVoice'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mRlBottomButton = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'mRlBottomButton'", RelativeLayout.class);
    target.mRlOperationContent = Utils.findRequiredViewAsType(source, R.id.rl_operation_content, "field 'mRlOperationContent'", RelativeLayout.class);
    // The field name and the resource id differ here: an error message quotes mLlLoadingError, but
    // the id to check in the layout is ll_release_portrait_loading_error.
    target.mLlLoadingError = Utils.findRequiredViewAsType(source, R.id.ll_release_portrait_loading_error, "field 'mLlLoadingError'", LinearLayout.class);
    target.mRlLoadingErrorAgain = Utils.findRequiredViewAsType(source, R.id.rl_release_portrait_loading_error_again, "field 'mRlLoadingErrorAgain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the stored reference is cleared before the fields are,
    // so a repeated call fails at the null check instead of clearing twice.
    WatchPortraitLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the activity no longer holds these views after unbinding; any
    // field added to the constructor needs a matching line here.
    target.mRlContent = null;
    target.mLvvWatchLiveVideo = null;
    target.mIvShuiyin = null;
    target.mCefReleasePortraitLiveCountDown = null;
    target.mPbReleasePortraitLiveLoading = null;
    target.mRlHeader = null;
    target.mRlReleasePortraitLiveTitle = null;
    target.mIvReleasePortraitLivePhoto = null;
    target.mTvReleasePortraitLiveName = null;
    target.mTvReleasePortraitLiveSubhead = null;
    target.mRlReleasePortraitLiveClose = null;
    target.mRvReleasePortraitLiveComment = null;
    target.mIvReleasePortraitLiveComment = null;
    target.mIvReleasePortraitLiveCamera = null;
    target.mIvReleasePortraitLiveLight = null;
    target.mIvReleasePortraitLiveVoice = null;
    target.mIvShare = null;
    target.mEtComment = null;
    target.mLlComment = null;
    target.mRlBottomButton = null;
    target.mRlOperationContent = null;
    target.mLlLoadingError = null;
    target.mRlLoadingErrorAgain = null;
  }
}
