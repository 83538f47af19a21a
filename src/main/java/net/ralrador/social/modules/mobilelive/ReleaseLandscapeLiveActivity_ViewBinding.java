/*
 * Binds the views of a landscape live-broadcast screen to the fields of a
 * ReleaseLandscapeLiveActivity, and sends clicks on six of them to its handler methods. The
 * constructor finds each view in the given source root, casts it to the field's type and stores it
 * on the target. For each clickable view it also keeps the raw View in a field here, so unbind can
 * later detach the listener. unbind must run exactly once after the constructor. It clears both
 * the target's fields and those listeners, so the views no longer reach the activity.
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

public class ReleaseLandscapeLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the binding as already cleared.
   */
  private ReleaseLandscapeLiveActivity target;

  /**
   * These six views got click listeners and are kept only so unbind can remove them. closeView has
   * no matching field on the target.
   */
  private View commentsView;
  private View cameraView;
  private View lightView;
  private View voiceView;
  private View commentView;
  private View closeView;

  public ReleaseLandscapeLiveActivity_ViewBinding(ReleaseLandscapeLiveActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same View can be cast into the target's field and
    // also kept here for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another class. The quoted field name is part of that error, so a layout change
    // fails here at bind time rather than later with a null.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_release_landscape_live_horizontal, "field 'mRlContent'", RelativeLayout.class);
    target.mRl0perationContent = Utils.findRequiredViewAsType(source, R.id.rl_release_landscape_live_horizontal_operation, "field 'mRl0perationContent'", RelativeLayout.class);
    target.mLlTopOperateButton = Utils.findRequiredViewAsType(source, R.id.ll_top_operate_button, "field 'mLlTopOperateButton'", LinearLayout.class);
    target.localVideoViewEx = Utils.findRequiredViewAsType(source, R.id.llvv_release_portrait_live_horizontal_local_video, "field 'localVideoViewEx'", LiveBeautyLocalVideoView.class);
    // Clickable views are first found untyped, then cast with castView. The description names both
    // the field and the method so either one shows up in the error message.
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_horizontal_comments, "field 'comments' and method 'commentsOnClick'");
    target.comments = Utils.castView(view, R.id.iv_release_portrait_live_horizontal_comments, "field 'comments'", ImageView.class);
    this.commentsView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still in its
    // debounce window, so a quick double tap calls commentsOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentsOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_horizontal_camera, "field 'camera' and method 'cameraOnClick'");
    target.camera = Utils.castView(view, R.id.iv_release_portrait_live_horizontal_camera, "field 'camera'", ImageView.class);
    this.cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_horizontal_light, "field 'light' and method 'lightOnClick'");
    target.light = Utils.castView(view, R.id.iv_release_portrait_live_horizontal_light, "field 'light'", ImageView.class);
    this.lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lightOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_horizontal_voice, "field 'voice' and method 'voiceOnClick'");
    target.voice = Utils.castView(view, R.id.iv_release_portrait_live_horizontal_voice, "field 'voice'", ImageView.class);
    this.voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_release_portrait_live_horizontal_comment, "field 'comment' and method 'commentOnClick'");
    target.comment = Utils.castView(view, R.id.iv_release_portrait_live_horizontal_comment, "field 'comment'", ImageView.class);
    this.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentOnClick();
      }
    });
    // The remaining views are display-only, so they are bound with no listener and no kept
    // reference here.
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.rv_release_portrait_live_horizontal_comment, "field 'recyclerComment'", RecyclerView.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.cef_release_portrait_live_horizontal_count_down, "field 'countDownLayout'", ConsumptionEventFrameLayout.class);
    target.countDown = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_horizontal_count_down, "field 'countDown'", ImageView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_release_portrait_live_horizontal_loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.mIbtnExpression = Utils.findRequiredViewAsType(source, R.id.iv_release_portrait_live_horizontal_chat, "field 'mIbtnExpression'", ImageView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_release_portrait_live_horizontal_chat, "field 'mEtComment'", EditText.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_release_portrait_live_horizontal_chat, "field 'mLlComment'", LinearLayout.class);
    target.liveUserCount = Utils.findRequiredViewAsType(source, R.id.tv_release_portrait_live_horizontal_number, "field 'liveUserCount'", TextView.class);
    target.mIvShuiyin = Utils.findRequiredViewAsType(source, R.id.iv_shuiyin, "field 'mIvShuiyin'", ImageView.class);
    // The close area is bound only for its click. The target has no field for it, so it is never
    // cast and unbind has nothing to null on the target for it.
    view = Utils.findRequiredView(source, R.id.rl_release_portrait_live_horizontal_close, "method 'closeOnClick'");
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second unbind call fails
    // fast with the exception below instead of clearing again.
    ReleaseLandscapeLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's view references, so code on the activity that runs after unbind sees null
    // instead of detached views.
    target.mRlContent = null;
    target.mRl0perationContent = null;
    target.mLlTopOperateButton = null;
    target.localVideoViewEx = null;
    target.comments = null;
    target.camera = null;
    target.light = null;
    target.voice = null;
    target.comment = null;
    target.recyclerComment = null;
    target.countDownLayout = null;
    target.countDown = null;
    target.loadingProgressBar = null;
    target.mIbtnExpression = null;
    target.mEtComment = null;
    target.mLlComment = null;
    target.liveUserCount = null;
    target.mIvShuiyin = null;

    // Each anonymous listener captured target, so removing it breaks the link from the view back
    // to the activity. The kept view reference is then dropped as well.
    commentsView.setOnClickListener(null);
    commentsView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
