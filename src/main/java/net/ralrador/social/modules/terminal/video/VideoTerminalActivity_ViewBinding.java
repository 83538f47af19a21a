/*
 * Connects a video screen's layout to its activity: the constructor finds each required view
 * inside the given root, stores it in the activity's matching field and, for seven clickable
 * views, attaches a listener that calls one activity handler. This object keeps references to
 * those seven views so that unbind can later detach their listeners, clear every field it set on
 * the activity and then hand off to the base binding. The constructor must run before unbind, and
 * unbind may run only once.
 */
package net.ralrador.social.modules.terminal.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.media.video.ui.VideoPlayerView;
import net.ralrador.social.media.widget.MarkSeekBar;
import net.ralrador.social.modules.terminal.BaseTerminalActivity_ViewBinding;

/**
 * Extends the shared terminal binding, so the base constructor binds the common views before any
 * of the video-specific ones, and the base unbind releases them afterwards.
 */
public class VideoTerminalActivity_ViewBinding extends BaseTerminalActivity_ViewBinding {
  /**
   * The activity being bound; set in the constructor and cleared by unbind, where a null value
   * means the bindings were already released.
   */
  private VideoTerminalActivity target;
  /**
   * These fields each hold a view that received a click listener; they are kept only so unbind can
   * remove that listener again.
   */
  private View playView;
  private View interstitialView;
  private View collectionsView;
  private View downingView;
  private View shareView;
  private View lockView;
  /**
   * This click target has no matching field on the activity, so this reference is the only handle
   * unbind has for removing its listener.
   */
  private View noWifiPlayerView;

  /**
   * Every lookup searches source and is required, so if the layout lacks one of these ids, or
   * holds it as a different view class, construction fails instead of leaving a field null.
   */
  public VideoTerminalActivity_ViewBinding(VideoTerminalActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRelativeLayoutPlayerContent = Utils.findRequiredViewAsType(source, R.id.rl_video_terminal_player_content, "field 'mRelativeLayoutPlayerContent'", RelativeLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.vpv_video_terminal_player, "field 'mPlayerView'", VideoPlayerView.class);
    target.mRelativeLayoutSeekBarContent = Utils.findRequiredViewAsType(source, R.id.rl_video_terminal_controlbar, "field 'mRelativeLayoutSeekBarContent'", RelativeLayout.class);
    View view;
    // The description names both the field and the handler, and it appears only in the error
    // raised when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.iv_video_terminal_play, "field 'mImageViewPlay' and method 'playOrPauseOnClick'");
    // The cast is separate from the lookup so that the same view can be stored in the typed field
    // and also given a listener below.
    target.mImageViewPlay = Utils.castView(view, R.id.iv_video_terminal_play, "field 'mImageViewPlay'", ImageView.class);
    playView = view;
    // The listener captures the constructor's target parameter, not this.target, so clearing the
    // field in unbind does not stop it; only removing the listener does. The debouncing base class
    // drops clicks that arrive before the previous debounced click has been re-enabled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.playOrPauseOnClick();
      }
    });
    target.mTextViewPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_video_terminal_playtime, "field 'mTextViewPlayTime'", TextView.class);
    target.mSeekBarPlayProgress = Utils.findRequiredViewAsType(source, R.id.sb_video_terminal_progress, "field 'mSeekBarPlayProgress'", MarkSeekBar.class);
    target.mTextViewPlayAllTime = Utils.findRequiredViewAsType(source, R.id.tv_video_terminal_alltime, "field 'mTextViewPlayAllTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_terminal_interstitial, "field 'mImageViewInterstitial' and method 'interstitialOnClick'");
    target.mImageViewInterstitial = Utils.castView(view, R.id.iv_video_terminal_interstitial, "field 'mImageViewInterstitial'", ImageView.class);
    interstitialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.interstitialOnClick();
      }
    });
    target.mRelativeLayoutLoadEnd = Utils.findRequiredViewAsType(source, R.id.rl_video_terminal_content_loading_end_wifi, "field 'mRelativeLayoutLoadEnd'", RelativeLayout.class);
    target.mImageViewVideoLoading = Utils.findRequiredViewAsType(source, R.id.iv_video_terminal_player_content_loading, "field 'mImageViewVideoLoading'", ImageView.class);
    target.mTextViewDecoding = Utils.findRequiredViewAsType(source, R.id.tv_video_terminal_player_content_decoding, "field 'mTextViewDecoding'", TextView.class);
    target.mImageViewVideoEnd = Utils.findRequiredViewAsType(source, R.id.iv_video_terminal_player_content_end, "field 'mImageViewVideoEnd'", ImageView.class);
    // The no-wifi container is stored as a field, while the no-wifi button further down is bound
    // only for its click.
    target.mLinearLayoutVideoNoWifi = Utils.findRequiredViewAsType(source, R.id.ll_video_terminal_player_content_wifi, "field 'mLinearLayoutVideoNoWifi'", LinearLayout.class);
    // The gesture overlay views are bound in groups of a layout, an icon and text for progress,
    // volume and brightness; the progress group has two text views, one for the current time and
    // one for the total time.
    target.mRelativeLayoutGestureProgress = Utils.findRequiredViewAsType(source, R.id.gesture_progress_layout, "field 'mRelativeLayoutGestureProgress'", RelativeLayout.class);
    target.mImageViewGestureProgress = Utils.findRequiredViewAsType(source, R.id.gesture_iv_progress, "field 'mImageViewGestureProgress'", ImageView.class);
    target.mTextViewGestureProgressTime = Utils.findRequiredViewAsType(source, R.id.geture_tv_progress_time, "field 'mTextViewGestureProgressTime'", TextView.class);
    target.mTextViewGestureProgressAllTime = Utils.findRequiredViewAsType(source, R.id.geture_tv_total_time, "field 'mTextViewGestureProgressAllTime'", TextView.class);
    target.mRelativeLayoutGestureLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRelativeLayoutGestureLayout'", RelativeLayout.class);
    target.mRelativeLayoutGestureVolume = Utils.findRequiredViewAsType(source, R.id.gesture_volume_layout, "field 'mRelativeLayoutGestureVolume'", RelativeLayout.class);
    target.mImageViewGestureVlume = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_volume, "field 'mImageViewGestureVlume'", ImageView.class);
    target.mTextViewGestureVolume = Utils.findRequiredViewAsType(source, R.id.geture_tv_volume_percentage, "field 'mTextViewGestureVolume'", TextView.class);
    target.mRelativeLayoutGestureBright = Utils.findRequiredViewAsType(source, R.id.gesture_bright_layout, "field 'mRelativeLayoutGestureBright'", RelativeLayout.class);
    target.mImageViewGestureBright = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_bright, "field 'mImageViewGestureBright'", ImageView.class);
    target.mTextViewGestureBright = Utils.findRequiredViewAsType(source, R.id.geture_tv_bright_percentage, "field 'mTextViewGestureBright'", TextView.class);
    target.mRelativeLayoutHorizontal = Utils.findRequiredViewAsType(source, R.id.rl_video_horizontal, "field 'mRelativeLayoutHorizontal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_horizontal_praise, "field 'mImageViewHorizontalCollections' and method 'collectionHorizontalOnClick'");
    target.mImageViewHorizontalCollections = Utils.castView(view, R.id.iv_video_horizontal_praise, "field 'mImageViewHorizontalCollections'", ImageView.class);
    collectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.collectionHorizontalOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_horizontal_downing, "field 'mImageViewHorizontalDowning' and method 'downingHorizontalOnClick'");
    target.mImageViewHorizontalDowning = Utils.castView(view, R.id.iv_video_horizontal_downing, "field 'mImageViewHorizontalDowning'", ImageView.class);
    downingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.downingHorizontalOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_horizontal_share, "field 'mImageViewHorizontalShare' and method 'shareHorizontalOnClick'");
    target.mImageViewHorizontalShare = Utils.castView(view, R.id.iv_video_horizontal_share, "field 'mImageViewHorizontalShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.shareHorizontalOnClick();
      }
    });
    target.mTextViewHorizontalTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_horizontal_title, "field 'mTextViewHorizontalTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_lock, "field 'mImageViewHorizontalLock' and method 'lockHorizontalOnClick'");
    target.mImageViewHorizontalLock = Utils.castView(view, R.id.iv_video_lock, "field 'mImageViewHorizontalLock'", ImageView.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.lockHorizontalOnClick();
      }
    });
    // Unlike the other clickable views, this one is looked up without a cast and with no activity
    // field, because only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_video_terminal_player_content_wifi, "method 'noWifiVideoPlayerOnClick'");
    noWifiPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.noWifiVideoPlayerOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the rest of the method can
    // still reach it after this.target is null.
    final VideoTerminalActivity target = this.target;
    // A second unbind call finds target null and fails here, before it reaches the view references
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, so the activity no longer holds the
    // layout's views after unbinding.
    target.mRelativeLayoutPlayerContent = null;
    target.mPlayerView = null;
    target.mRelativeLayoutSeekBarContent = null;
    target.mImageViewPlay = null;
    target.mTextViewPlayTime = null;
    target.mSeekBarPlayProgress = null;
    target.mTextViewPlayAllTime = null;
    target.mImageViewInterstitial = null;
    target.mRelativeLayoutLoadEnd = null;
    target.mImageViewVideoLoading = null;
    target.mTextViewDecoding = null;
    target.mImageViewVideoEnd = null;
    target.mLinearLayoutVideoNoWifi = null;
    target.mRelativeLayoutGestureProgress = null;
    target.mImageViewGestureProgress = null;
    target.mTextViewGestureProgressTime = null;
    target.mTextViewGestureProgressAllTime = null;
    target.mRelativeLayoutGestureLayout = null;
    target.mRelativeLayoutGestureVolume = null;
    target.mImageViewGestureVlume = null;
    target.mTextViewGestureVolume = null;
    target.mRelativeLayoutGestureBright = null;
    target.mImageViewGestureBright = null;
    target.mTextViewGestureBright = null;
    target.mRelativeLayoutHorizontal = null;
    target.mImageViewHorizontalCollections = null;
    target.mImageViewHorizontalDowning = null;
    target.mImageViewHorizontalShare = null;
    target.mTextViewHorizontalTitle = null;
    target.mImageViewHorizontalLock = null;

    // Detaching each listener is what releases the activity from the views, because every listener
    // holds the activity directly. Nulling each reference afterwards also drops this object's hold
    // on that view.
    playView.setOnClickListener(null);
    playView = null;
    interstitialView.setOnClickListener(null);
    interstitialView = null;
    collectionsView.setOnClickListener(null);
    collectionsView = null;
    downingView.setOnClickListener(null);
    downingView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    noWifiPlayerView.setOnClickListener(null);
    noWifiPlayerView = null;

    // The base unbind runs last, after this class's fields are released, mirroring the
    // constructor, where the base binding ran first.
    super.unbind();
  }
}
