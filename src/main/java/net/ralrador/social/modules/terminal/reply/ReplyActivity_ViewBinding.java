/*
 * Connects ReplyActivity's fields to views in its layout and routes clicks on seven of those views
 * to the activity's handler methods. The constructor does all lookups and listener setup in one
 * pass. unbind clears the fields and detaches every listener it set. Views that have a click
 * handler are also kept in private fields here, so their listeners can still be removed after the
 * activity's own fields have been nulled.
 */
package net.ralrador.social.modules.terminal.reply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.commentview.InputMethodLayout;
import net.ralrador.social.comm.widget.commentview.MyScrollView;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  /**
   * These seven references exist only so unbind can remove the click listeners; each one is set in
   * the constructor together with its listener.
   */
  private View btnReplyLabelView;

  private View tvReplyCancelView;

  private View ivRefCancelView;

  private View llSocialPhotoView;

  private View tvAddIndexNameView;

  private View llSocialIndexView;

  private View llSocialRemindView;

  /**
   * For views that have both a field and a handler, findRequiredView and castView are called
   * separately, so the same View object can be stored here and in the activity; castView throws if
   * the view's type does not match the field's.
   */
  public ReplyActivity_ViewBinding(final ReplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reply_label, "field 'btn_reply_label' and method 'clickPublish'");
    target.btn_reply_label = Utils.castView(view, R.id.btn_reply_label, "field 'btn_reply_label'", Button.class);
    btnReplyLabelView = view;
    // DebouncingOnClickListener drops a click that comes too quickly after another one, so a fast
    // double tap calls clickPublish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublish();
      }
    });
    target.ll_reply_title = Utils.findRequiredViewAsType(source, R.id.ll_reply_title, "field 'll_reply_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reply_cancel, "field 'tv_reply_cancel' and method 'clickCancel'");
    target.tv_reply_cancel = Utils.castView(view, R.id.tv_reply_cancel, "field 'tv_reply_cancel'", TextView.class);
    tvReplyCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.tv_add_index_symbol = Utils.findRequiredViewAsType(source, R.id.tv_add_index_symbol, "field 'tv_add_index_symbol'", TextView.class);
    target.tv_add_index_symbol_other = Utils.findRequiredViewAsType(source, R.id.tv_add_index_symbol_other, "field 'tv_add_index_symbol_other'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ref_cancel, "field 'iv_ref_cancel' and method 'cancelReference'");
    target.iv_ref_cancel = Utils.castView(view, R.id.iv_ref_cancel, "field 'iv_ref_cancel'", ImageView.class);
    ivRefCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelReference();
      }
    });
    target.ll_socialbar = Utils.findRequiredViewAsType(source, R.id.ll_socialbar, "field 'll_socialbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_social_photo, "field 'll_social_photo' and method 'socialPhoto'");
    target.ll_social_photo = Utils.castView(view, R.id.ll_social_photo, "field 'll_social_photo'", LinearLayout.class);
    llSocialPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.socialPhoto();
      }
    });
    target.ll_remind_empty = Utils.findRequiredViewAsType(source, R.id.ll_remind_empty, "field 'll_remind_empty'", LinearLayout.class);
    // Bound as a plain View with no type check, unlike the neighbouring fields, so no cast can
    // fail here.
    target.rl_reference = Utils.findRequiredView(source, R.id.rl_reference, "field 'rl_reference'");
    target.rl_details = Utils.findRequiredViewAsType(source, R.id.rl_details, "field 'rl_details'", RelativeLayout.class);
    target.sl_details = Utils.findRequiredViewAsType(source, R.id.sl_details, "field 'sl_details'", MyScrollView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.ll_inputmethod = Utils.findRequiredViewAsType(source, R.id.ll_inputmethod, "field 'll_inputmethod'", InputMethodLayout.class);
    target.et_publish_input = Utils.findRequiredViewAsType(source, R.id.et_publish_input, "field 'et_publish_input'", EditText.class);
    target.hsv_photo = Utils.findRequiredViewAsType(source, R.id.hsv_photo, "field 'hsv_photo'", HorizontalScrollView.class);
    target.ll_photolist = Utils.findRequiredViewAsType(source, R.id.ll_photolist, "field 'll_photolist'", LinearLayout.class);
    target.tv_add_index_describe = Utils.findRequiredViewAsType(source, R.id.tv_add_index_describe, "field 'tv_add_index_describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_index_name, "field 'tv_add_index_name' and method 'ClickIndex'");
    target.tv_add_index_name = Utils.castView(view, R.id.tv_add_index_name, "field 'tv_add_index_name'", TextView.class);
    tvAddIndexNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickIndex();
      }
    });
    // This view has a handler but no field in the activity; it is reachable only through
    // llSocialIndexView.
    view = Utils.findRequiredView(source, R.id.ll_social_index, "method 'addIndex'");
    llSocialIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addIndex();
      }
    });
    // The reference for the ll_social_video view is stored in llSocialRemindView, and unbind uses
    // that field to detach the socialVideo listener.
    view = Utils.findRequiredView(source, R.id.ll_social_video, "method 'socialVideo'");
    llSocialRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.socialVideo();
      }
    });
  }

  /**
   * Calling this twice throws IllegalStateException. Fields are nulled first, then the listeners
   * are removed through this class's own references, which are unaffected by clearing the
   * activity's fields.
   */
  @Override
  public void unbind() {
    ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_reply_label = null;
    target.ll_reply_title = null;
    target.tv_reply_cancel = null;
    target.tv_add_index_symbol = null;
    target.tv_add_index_symbol_other = null;
    target.iv_ref_cancel = null;
    target.ll_socialbar = null;
    target.ll_social_photo = null;
    target.ll_remind_empty = null;
    target.rl_reference = null;
    target.rl_details = null;
    target.sl_details = null;
    target.rl_header = null;
    target.ll_inputmethod = null;
    target.et_publish_input = null;
    target.hsv_photo = null;
    target.ll_photolist = null;
    target.tv_add_index_describe = null;
    target.tv_add_index_name = null;

    // Removing the listeners drops the reference that each anonymous listener holds to the
    // activity, so a clicked view cannot reach it after unbinding.
    btnReplyLabelView.setOnClickListener(null);
    btnReplyLabelView = null;
    tvReplyCancelView.setOnClickListener(null);
    tvReplyCancelView = null;
    ivRefCancelView.setOnClickListener(null);
    ivRefCancelView = null;
    llSocialPhotoView.setOnClickListener(null);
    llSocialPhotoView = null;
    tvAddIndexNameView.setOnClickListener(null);
    tvAddIndexNameView = null;
    llSocialIndexView.setOnClickListener(null);
    llSocialIndexView = null;
    llSocialRemindView.setOnClickListener(null);
    llSocialRemindView = null;
  }
}
