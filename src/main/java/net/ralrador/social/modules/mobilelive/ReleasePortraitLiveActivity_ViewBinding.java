/*
 * Binds a ReleasePortraitLiveActivity to its inflated layout. The constructor finds each required
 * view under source by resource id and stores it in a field of the activity. It also gives six
 * views debounced click listeners that call the activity's comment, camera, light, voice, close
 * and title handlers. Those six views are also kept in this object's own fields so that unbind can
 * detach them later. unbind must run after the constructor and only once: it clears the activity's
 * view fields and the listeners, and a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.mobilelive.customapi.genseeView.LiveBeautyLocalVideoView;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.ConsumptionEventFrameLayout;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;

public class ReleasePortraitLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private ReleasePortraitLiveActivity target;

  /**
   * Each of these view references exists only so unbind can remove the listener, which captures
   * target.
   */
  private View commentView;

  private View cameraView;

  private View lightView;

  private View voiceView;

  private View closeView;

  private View titleView;

  public ReleasePortraitLiveActivity_ViewBinding(final ReleasePortraitLiveActivity target,
      View source) {
    this.target = target;

    // Reused for every view that needs both a field on the activity and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class, and names the field from the quoted description in its message, so the layout must
    // contain every id bound here.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mRlOperationContent = Utils.findRequiredViewAsType(source, R.id.rl_operation_content, "field 'mRlOperationContent'", RelativeLayout.class);
    target.localVideoViewEx = Utils.findRequiredViewAsType(source, R.id.llvv_release_portrait_live_local_video, "field 'localVideoViewEx'", LiveBeautyLocalVideoView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_release_portrait_live_name, "field 'name'", SimpleEllipseTextView.class);
    target.subhead = Utils.findRequiredViewAsType(source, R.id.tv_release_portrait_live_subhead, "field 'subhead'", TextView.class);
    target.downSpeed = Utils.findRequiredViewAsType(source, R.id.tv_release_portrait_live_down_speed, "field 'downSpeed'", TextView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.rv_release_portrait_live_comment, "field 'recyclerComment'", RecyclerView.class);
    // Looked up as a plain View first because the same instance is cast into the comment field and
    // also given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_comment, "field 'comment' and method 'commentOnClick'");
    target.comment = Utils.castView(view, R.id.iv_release_portrait_live_comment, "field 'comment'", ImageView.class);
    commentView = view;
    // Clicks on any debounced view are ignored until a runnable posted by the first click runs, so
    // a quick double tap calls commentOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps the activity reachable until unbind removes it.
        target.commentOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_camera, "field 'camera' and method 'cameraOnClick'");
    target.camera = Utils.castView(view, R.id.iv_release_portrait_live_camera, "field 'camera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_light, "field 'light' and method 'lightOnClick'");
    target.light = Utils.castView(view, R.id.iv_release_portrait_live_light, "field 'light'", ImageView.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lightOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_voice, "field 'voice' and method 'voiceOnClick'");
    target.voice = Utils.castView(view, R.id.iv_release_portrait_live_voice, "field 'voice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceOnClick();
      }
    });
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.cef_release_portrait_live_count_down, "field 'countDownLayout'", ConsumptionEventFrameLayout.class);
    target.countDown = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_count_down, "field 'countDown'", ImageView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_release_portrait_live_loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.mIbtnExpression = Utils.findRequiredViewAsType(source, R.id.ibtn_expression, "field 'mIbtnExpression'", ImageView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mRlBottomButton = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'mRlBottomButton'", RelativeLayout.class);
    target.mIvShuiyin = Utils.findRequiredViewAsType(source, R.id.iv_shuiyin, "field 'mIvShuiyin'", ImageView.class);
    // Close and title have no field on the activity; only their click handlers are bound, and the
    // views are kept here solely so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.rl_release_portrait_live_close, "method 'closeOnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_release_portrait_live_title, "method 'titleOnClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below work on one reference after
    // this.target is reset.
    ReleasePortraitLiveActivity target = this.target;
    // Rejects a second unbind, which would otherwise reach the listener views that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call fails at the check above rather than partway
    // through.
    this.target = null;

    // Nulling the activity's view fields lets the views be garbage-collected if the activity
    // object outlives its layout.
    target.mRlContent = null;
    target.mRlOperationContent = null;
    target.localVideoViewEx = null;
    target.photo = null;
    target.name = null;
    target.subhead = null;
    target.downSpeed = null;
    target.recyclerComment = null;
    target.comment = null;
    target.camera = null;
    target.light = null;
    target.voice = null;
    target.countDownLayout = null;
    target.countDown = null;
    target.loadingProgressBar = null;
    target.mIbtnExpression = null;
    target.mEtComment = null;
    target.mLlComment = null;
    target.mRlBottomButton = null;
    target.mIvShuiyin = null;

    // Removing each listener drops the anonymous class and, with it, that listener's reference to
    // the activity.
    commentView.setOnClickListener(null);
    commentView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
