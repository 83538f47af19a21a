/*
 * Connects MyCenterFragment's view fields and click handlers to the views of its inflated layout.
 * The constructor looks up each required view under source and stores the ones the fragment
 * declares as fields. It also attaches a debounced click listener that calls the matching fragment
 * method, and keeps each clickable view here. unbind reverses all of this: it clears the
 * fragment's 30 view fields and detaches the 15 listeners, and it can succeed only once per
 * binding.
 */
package net.ralrador.social.modules.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

/**
 * Holds a strong reference to the fragment from construction until unbind.
 */
public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null state to detect a second call.
   */
  private MyCenterFragment target;

  /**
   * Each view field in this class holds a clickable view only so unbind can remove its listener
   * later. None of these fields are handed to the fragment.
   */
  private View viewBtnPersonal;

  private View viewIvPersonalPhotoUpBack;

  private View viewRlPersonalCollect;

  private View viewRlPersonalComment;

  private View viewRlPersonalProfile;

  private View viewRlPersonalDownload;

  private View viewRlPersonalLive;

  private View viewRlPersonalDraft;

  private View viewRlPersonalBrowse;

  private View viewRlPersonalSecurity;

  private View viewRlPersonalOrder;

  private View viewRlPersonalRemind;

  private View viewRlPersonalTopic;

  private View viewRlSettingFeedback;

  private View viewRlPersonalSetting;

  /**
   * source is the root under which every id is looked up. Binding stops at the first view that is
   * missing or has the wrong type, so views earlier in this constructor may already be bound when
   * that happens.
   */
  public MyCenterFragment_ViewBinding(final MyCenterFragment target, View source) {
    this.target = target;

    // Reused as scratch for each view that receives a listener.
    View view;
    // The quoted text only names the target field in the exception raised when the id is missing
    // or the view has another type.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tv_personal_name = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tv_personal_name'", TextView.class);
    target.ll_personal_account_message = Utils.findRequiredViewAsType(source, R.id.ll_personal_account_message, "field 'll_personal_account_message'", LinearLayout.class);
    target.tv_personal_account_message_a = Utils.findRequiredViewAsType(source, R.id.tv_personal_account_message_a, "field 'tv_personal_account_message_a'", TextView.class);
    target.tv_personal_account_message_b = Utils.findRequiredViewAsType(source, R.id.tv_personal_account_message_b, "field 'tv_personal_account_message_b'", TextView.class);
    // This view is both a fragment field and a click target, so it is found once, then cast and
    // stored, and then wired.
    view = Utils.findRequiredView(source, R.id.btn_personal, "field 'btn_personal' and method 'buttonOnClick'");
    target.btn_personal = Utils.castView(view, R.id.btn_personal, "field 'btn_personal'", Button.class);
    viewBtnPersonal = view;
    // The debouncing listener ignores taps that arrive before the main thread re-enables clicks,
    // so a quick double tap calls buttonOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOnClick();
      }
    });
    target.iv_photo_background = Utils.findRequiredViewAsType(source, R.id.iv_photo_background, "field 'iv_photo_background'", ImageView.class);
    // Same field-plus-click pattern as the button. personalPhotoOnClick runs on taps of the very
    // view stored in iv_personal_photo_up_back.
    view = Utils.findRequiredView(source, R.id.iv_personal_photo_up_back, "field 'iv_personal_photo_up_back' and method 'personalPhotoOnClick'");
    target.iv_personal_photo_up_back = Utils.castView(view, R.id.iv_personal_photo_up_back, "field 'iv_personal_photo_up_back'", ImageView.class);
    viewIvPersonalPhotoUpBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalPhotoOnClick();
      }
    });
    target.iv_personal_photo_v = Utils.findRequiredViewAsType(source, R.id.iv_personal_photo_v, "field 'iv_personal_photo_v'", ImageView.class);
    target.tv_personal_issue = Utils.findRequiredViewAsType(source, R.id.tv_personal_issue, "field 'tv_personal_issue'", TextView.class);
    target.tv_personal_comment = Utils.findRequiredViewAsType(source, R.id.tv_personal_comment, "field 'tv_personal_comment'", TextView.class);
    target.tv_personal_profile = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile, "field 'tv_personal_profile'", TextView.class);
    target.tv_personal_security = Utils.findRequiredViewAsType(source, R.id.tv_personal_security, "field 'tv_personal_security'", TextView.class);
    target.tv_personal_download = Utils.findRequiredViewAsType(source, R.id.tv_personal_download, "field 'tv_personal_download'", TextView.class);
    target.tv_personal_collect = Utils.findRequiredViewAsType(source, R.id.tv_personal_collect, "field 'tv_personal_collect'", TextView.class);
    target.tv_personal_browse = Utils.findRequiredViewAsType(source, R.id.tv_personal_browse, "field 'tv_personal_browse'", TextView.class);
    target.tv_setting_feedback = Utils.findRequiredViewAsType(source, R.id.tv_setting_feedback, "field 'tv_setting_feedback'", TextView.class);
    target.tv_personal_setting = Utils.findRequiredViewAsType(source, R.id.tv_personal_setting, "field 'tv_personal_setting'", TextView.class);
    target.tv_personal_draft = Utils.findRequiredViewAsType(source, R.id.tv_personal_draft, "field 'tv_personal_draft'", TextView.class);
    target.tv_personal_live = Utils.findRequiredViewAsType(source, R.id.tv_personal_live, "field 'tv_personal_live'", TextView.class);
    target.tv_personal_order = Utils.findRequiredViewAsType(source, R.id.tv_personal_order, "field 'tv_personal_order'", TextView.class);
    target.tv_personal_remind = Utils.findRequiredViewAsType(source, R.id.tv_personal_remind, "field 'tv_personal_remind'", TextView.class);
    // The id decides which view is bound; the quoted field name appears only in the error text.
    // That is why mIvPersonalCommentNews can pair with iv_personal_comment_news.
    target.mIvPersonalCommentNews = Utils.findRequiredViewAsType(source, R.id.iv_personal_comment_news, "field 'mIvPersonalCommentNews'", ImageView.class);
    target.mIvPersonalComment = Utils.findRequiredViewAsType(source, R.id.iv_personal_comment, "field 'mIvPersonalComment'", ImageView.class);
    target.rl_goupload = Utils.findRequiredViewAsType(source, R.id.rl_goupload, "field 'rl_goupload'", RelativeLayout.class);
    target.ll_go_upload_close = Utils.findRequiredViewAsType(source, R.id.ll_go_upload_close, "field 'll_go_upload_close'", LinearLayout.class);
    target.iv_goauth_v2 = Utils.findRequiredViewAsType(source, R.id.iv_goauth_v2, "field 'iv_goauth_v2'", ImageView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // Bound as a plain View with no cast, using the id named view.
    target.viewDivider = Utils.findRequiredView(source, R.id.view, "field 'viewDivider'");
    target.tv_tv_auth_tip_black = Utils.findRequiredViewAsType(source, R.id.tv_tv_auth_tip_black, "field 'tv_tv_auth_tip_black'", TextView.class);
    // From here on the views are click targets only. The fragment gets no field for them; only its
    // handler method is called.
    view = Utils.findRequiredView(source, R.id.rl_personal_comment, "method 'commentOnClick'");
    viewRlPersonalComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile, "method 'profileOnClick'");
    viewRlPersonalProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_security, "method 'securityOnClick'");
    viewRlPersonalSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.securityOnClick();
      }
    });
    // The handler method shares its name with the row's id. It is a method on the fragment, not a
    // view field.
    view = Utils.findRequiredView(source, R.id.rl_personal_download, "method 'rl_personal_download'");
    viewRlPersonalDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_personal_download();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_collect, "method 'rl_personal_collect'");
    viewRlPersonalCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_personal_collect();
      }
    });
    // A handler name need not follow the id: this row calls browseLog, and the topic row below
    // calls myForum.
    view = Utils.findRequiredView(source, R.id.rl_personal_browse, "method 'browseLog'");
    viewRlPersonalBrowse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browseLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_draft, "method 'draftBox'");
    viewRlPersonalDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.draftBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_live, "method 'onClickMyLive'");
    viewRlPersonalLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_order, "method 'onClickMyOrder'");
    viewRlPersonalOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_remind, "method 'onClickMyRemind'");
    viewRlPersonalRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_topic, "method 'myForum'");
    viewRlPersonalTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myForum();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'feedbackOnClick'");
    viewRlSettingFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_setting, "method 'settingOnClick'");
    viewRlPersonalSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingOnClick();
      }
    });
  }

  /**
   * A second call throws IllegalStateException before anything is cleared.
   */
  @Override
  public void unbind() {
    MyCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any repeated call is rejected by the check above.
    this.target = null;

    // Nulls every view field the constructor set on the fragment, so the fragment no longer
    // references these views.
    target.sv = null;
    target.tv_personal_name = null;
    target.ll_personal_account_message = null;
    target.tv_personal_account_message_a = null;
    target.tv_personal_account_message_b = null;
    target.btn_personal = null;
    target.iv_photo_background = null;
    target.iv_personal_photo_up_back = null;
    target.iv_personal_photo_v = null;
    target.tv_personal_issue = null;
    target.tv_personal_comment = null;
    target.tv_personal_profile = null;
    target.tv_personal_security = null;
    target.tv_personal_download = null;
    target.tv_personal_collect = null;
    target.tv_personal_browse = null;
    target.tv_setting_feedback = null;
    target.tv_personal_setting = null;
    target.tv_personal_draft = null;
    target.tv_personal_live = null;
    target.tv_personal_order = null;
    target.tv_personal_remind = null;
    target.mIvPersonalCommentNews = null;
    target.mIvPersonalComment = null;
    target.rl_goupload = null;
    target.ll_go_upload_close = null;
    target.iv_goauth_v2 = null;
    target.iv_arrow = null;
    target.viewDivider = null;
    target.tv_tv_auth_tip_black = null;

    // For each stored view, the listener is detached first, because that listener reaches the
    // fragment through target. Only then is the field dropped, since the field is needed to reach
    // the view.
    viewBtnPersonal.setOnClickListener(null);
    viewBtnPersonal = null;
    viewIvPersonalPhotoUpBack.setOnClickListener(null);
    viewIvPersonalPhotoUpBack = null;
    viewRlPersonalComment.setOnClickListener(null);
    viewRlPersonalComment = null;
    viewRlPersonalProfile.setOnClickListener(null);
    viewRlPersonalProfile = null;
    viewRlPersonalSecurity.setOnClickListener(null);
    viewRlPersonalSecurity = null;
    viewRlPersonalDownload.setOnClickListener(null);
    viewRlPersonalDownload = null;
    viewRlPersonalCollect.setOnClickListener(null);
    viewRlPersonalCollect = null;
    viewRlPersonalBrowse.setOnClickListener(null);
    viewRlPersonalBrowse = null;
    viewRlPersonalDraft.setOnClickListener(null);
    viewRlPersonalDraft = null;
    viewRlPersonalLive.setOnClickListener(null);
    viewRlPersonalLive = null;
    viewRlPersonalOrder.setOnClickListener(null);
    viewRlPersonalOrder = null;
    viewRlPersonalRemind.setOnClickListener(null);
    viewRlPersonalRemind = null;
    viewRlPersonalTopic.setOnClickListener(null);
    viewRlPersonalTopic = null;
    viewRlSettingFeedback.setOnClickListener(null);
    viewRlSettingFeedback = null;
    viewRlPersonalSetting.setOnClickListener(null);
    viewRlPersonalSetting = null;
  }
}
