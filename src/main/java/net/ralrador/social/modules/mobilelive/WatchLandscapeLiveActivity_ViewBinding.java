/*
 * Connects a WatchLandscapeLiveActivity to its layout. The constructor looks up each required view
 * by id under source and assigns it to the activity's field, covering the video area, watermark
 * images, indicator and pager, comment list and input, loading and error panels, and the volume,
 * brightness and progress gesture overlays. Four views, picture-in-picture, switch screen, share
 * and full screen, also get debounced click listeners that call pip, switchScreen, onShare and
 * fullScreen, and are kept in this object's fields. unbind reverses both steps: it clears every
 * view field on the activity, removes the four listeners, and rejects any later call.
 */
package net.ralrador.social.modules.mobilelive;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;
import net.ralrador.social.comm.widget.ViewPagerChangeIndicator;

public class WatchLandscapeLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null state to reject a repeated call.
   */
  private WatchLandscapeLiveActivity target;

  /**
   * These four references hold the clickable views only so unbind can detach their listeners; the
   * activity's own fields for the same views are cleared separately.
   */
  private View shareView;

  private View pipView;

  private View switchScreenView;

  private View fullScreenView;

  public WatchLandscapeLiveActivity_ViewBinding(final WatchLandscapeLiveActivity target, View source) {
    this.target = target;

    // Reused for the four lookups that feed both an activity field and a click listener.
    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class, naming the field in its message, so this layout must contain every id below,
    // including the gesture overlays at the end.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mRlShuiyin = Utils.findRequiredViewAsType(source, R.id.rl_shuiyin, "field 'mRlShuiyin'", RelativeLayout.class);
    target.mIvShuiyinNormal = Utils.findRequiredViewAsType(source, R.id.iv_shuiyin_normal, "field 'mIvShuiyinNormal'", ImageView.class);
    target.mIvShuiyinFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_shuiyin_fullscreen, "field 'mIvShuiyinFullScreen'", ImageView.class);
    target.mLiveIndicator = Utils.findRequiredViewAsType(source, R.id.live_indicator, "field 'mLiveIndicator'", ViewPagerChangeIndicator.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.pb_release_portrait_live_loading, "field 'mLoading'", ProgressBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRlBottomButton = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'mRlBottomButton'", RelativeLayout.class);
    target.userCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'userCount'", TextView.class);
    target.mRlMainScreen = Utils.findRequiredViewAsType(source, R.id.rl_main_screen, "field 'mRlMainScreen'", RelativeLayout.class);
    target.mTvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTvLiveTitle'", SimpleEllipseTextView.class);
    target.mIvLiveTitle = Utils.findRequiredViewAsType(source, R.id.iv_live_title, "field 'mIvLiveTitle'", ImageView.class);
    target.mIvLiveComment = Utils.findRequiredViewAsType(source, R.id.iv_live_comment, "field 'mIvLiveComment'", ImageView.class);
    target.mIvLiveLock = Utils.findRequiredViewAsType(source, R.id.iv_live_watch_lock, "field 'mIvLiveLock'", ImageView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'recyclerComment'", RecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    // Fetched once as a View so the same instance goes into mIvPip after a checked cast and also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_pip, "field 'mIvPip' and method 'pip'");
    target.mIvPip = Utils.castView(view, R.id.iv_pip, "field 'mIvPip'", ImageView.class);
    pipView = view;
    // Debouncing is shared across all debounced views: after one click, further clicks on pip,
    // share or the others are ignored until the re-enable runnable posted by that click runs, so
    // two rapid taps run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the final target, so this listener holds the activity until unbind removes it.
        target.pip();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_screen, "field 'mIvSwitchScreen' and method 'switchScreen'");
    target.mIvSwitchScreen = Utils.castView(view, R.id.iv_switch_screen, "field 'mIvSwitchScreen'", ImageView.class);
    switchScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchScreen();
      }
    });
    target.mFlWatchLandscape = Utils.findRequiredViewAsType(source, R.id.fl_watch_landscape, "field 'mFlWatchLandscape'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onShare'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
    target.newMessageLayout = Utils.findRequiredViewAsType(source, R.id.rl_watch_landscape_live_new_message, "field 'newMessageLayout'", RelativeLayout.class);
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.tv_watch_landscape_live_new_message, "field 'newMessage'", TextView.class);
    target.mLlLoadingError = Utils.findRequiredViewAsType(source, R.id.ll_release_portrait_loading_error, "field 'mLlLoadingError'", LinearLayout.class);
    target.mRlLoadingErrorAgain = Utils.findRequiredViewAsType(source, R.id.rl_release_portrait_loading_error_again, "field 'mRlLoadingErrorAgain'", RelativeLayout.class);
    // The field and the handler method are both named fullScreen; Java keeps fields and methods in
    // separate namespaces, so target.fullScreen and target.fullScreen() do not clash.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'fullScreen' and method 'fullScreen'");
    target.fullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'fullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullScreen();
      }
    });
    // These field names, including the geture_ spellings, must match the activity's declarations
    // exactly, or this class will not compile.
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.gesture_volume_layout = Utils.findRequiredViewAsType(source, R.id.gesture_volume_layout, "field 'gesture_volume_layout'", RelativeLayout.class);
    target.gesture_bright_layout = Utils.findRequiredViewAsType(source, R.id.gesture_bright_layout, "field 'gesture_bright_layout'", RelativeLayout.class);
    target.gesture_progress_layout = Utils.findRequiredViewAsType(source, R.id.gesture_progress_layout, "field 'gesture_progress_layout'", RelativeLayout.class);
    target.geture_tv_progress_time = Utils.findRequiredViewAsType(source, R.id.geture_tv_progress_time, "field 'geture_tv_progress_time'", TextView.class);
    target.geture_tv_total_time = Utils.findRequiredViewAsType(source, R.id.geture_tv_total_time, "field 'geture_tv_total_time'", TextView.class);
    target.geture_tv_volume_percentage = Utils.findRequiredViewAsType(source, R.id.geture_tv_volume_percentage, "field 'geture_tv_volume_percentage'", TextView.class);
    target.geture_tv_bright_percentage = Utils.findRequiredViewAsType(source, R.id.geture_tv_bright_percentage, "field 'geture_tv_bright_percentage'", TextView.class);
    target.gesture_iv_progress = Utils.findRequiredViewAsType(source, R.id.gesture_iv_progress, "field 'gesture_iv_progress'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the method reset this.target first and still null the activity's fields
    // through the copy.
    WatchLandscapeLiveActivity target = this.target;
    // A second call fails here with a clear message instead of a null-pointer error on the
    // listener views that the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled so the views can be collected while the
    // activity object lives on.
    target.mRlContent = null;
    target.mRlVideo = null;
    target.mRlShuiyin = null;
    target.mIvShuiyinNormal = null;
    target.mIvShuiyinFullScreen = null;
    target.mLiveIndicator = null;
    target.mLoading = null;
    target.mViewPager = null;
    target.mRlBottomButton = null;
    target.userCount = null;
    target.mRlMainScreen = null;
    target.mTvLiveTitle = null;
    target.mIvLiveTitle = null;
    target.mIvLiveComment = null;
    target.mIvLiveLock = null;
    target.recyclerComment = null;
    target.mEtComment = null;
    target.mLlComment = null;
    target.mIvPip = null;
    target.mIvSwitchScreen = null;
    target.mFlWatchLandscape = null;
    target.mIvShare = null;
    target.newMessageLayout = null;
    target.newMessage = null;
    target.mLlLoadingError = null;
    target.mRlLoadingErrorAgain = null;
    target.fullScreen = null;
    target.root_layout = null;
    target.gesture_volume_layout = null;
    target.gesture_bright_layout = null;
    target.gesture_progress_layout = null;
    target.geture_tv_progress_time = null;
    target.geture_tv_total_time = null;
    target.geture_tv_volume_percentage = null;
    target.geture_tv_bright_percentage = null;
    target.gesture_iv_progress = null;

    // Each removal drops the anonymous listener that captured the activity, and nulling the
    // reference afterward releases the view itself.
    pipView.setOnClickListener(null);
    pipView = null;
    switchScreenView.setOnClickListener(null);
    switchScreenView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
