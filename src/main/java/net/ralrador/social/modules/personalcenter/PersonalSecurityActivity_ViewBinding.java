/*
 * Connects a PersonalSecurityActivity to its inflated layout. The constructor looks up each
 * required view in source, stores it in the activity's fields, and gives four rows debounced click
 * listeners that forward to the activity's handlers. It also keeps those four rows so unbind can
 * detach their listeners later. unbind may run only once after construction; it clears every field
 * it filled and every listener it set.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class PersonalSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PersonalSecurityActivity target;

  /**
   * Clickable phone row, kept only so unbind can remove its listener. The next three fields do the
   * same for the email, WeiXin and set-password rows.
   */
  private View phoneView;

  private View emailView;

  private View bindingWeiXinView;

  private View setPasswordView;

  /**
   * Each lookup throws if the id is missing from source, and its description string names the
   * field or method involved. findRequiredViewAsType and castView also fail if the view has
   * another type. So a layout change that drops or retypes one of these ids fails here, not later
   * through a null view.
   */
  public PersonalSecurityActivity_ViewBinding(final PersonalSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    // One found view serves both the field and the click handler, so it is fetched once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.rl_personal_security_phone, "field 'rl_personal_security_phone' and method 'phoneOnClick'");
    target.rl_personal_security_phone = Utils.castView(view, R.id.rl_personal_security_phone, "field 'rl_personal_security_phone'", RelativeLayout.class);
    phoneView = view;
    // The debouncing base class drops clicks that arrive before the previous one has been
    // processed, so rapid repeat taps do not all reach phoneOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final constructor parameter target, so it keeps a reference to
        // the activity; this is why unbind also removes the listeners.
        target.phoneOnClick();
      }
    });
    target.tv_personal_security_phone = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_phone, "field 'tv_personal_security_phone'", TextView.class);
    target.iv_personal_security_phone = Utils.findRequiredViewAsType(source, R.id.iv_personal_security_phone, "field 'iv_personal_security_phone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_security_email, "field 'rl_personal_security_email' and method 'emailOnClick'");
    target.rl_personal_security_email = Utils.castView(view, R.id.rl_personal_security_email, "field 'rl_personal_security_email'", RelativeLayout.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emailOnClick();
      }
    });
    target.tv_personal_security_email_unbound = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_email_unbound, "field 'tv_personal_security_email_unbound'", TextView.class);
    target.tv_personal_security_email = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_email, "field 'tv_personal_security_email'", TextView.class);
    target.iv_personal_security_email = Utils.findRequiredViewAsType(source, R.id.iv_personal_security_email, "field 'iv_personal_security_email'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_security_binding_weixin, "field 'mRlBindingWeiXin' and method 'bindingWeiXinOnClick'");
    target.mRlBindingWeiXin = Utils.castView(view, R.id.rl_personal_security_binding_weixin, "field 'mRlBindingWeiXin'", RelativeLayout.class);
    bindingWeiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindingWeiXinOnClick();
      }
    });
    target.mTvWeiXinText = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_binding_weixin_text, "field 'mTvWeiXinText'", TextView.class);
    target.mTvBindingWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_binding_weixin, "field 'mTvBindingWeiXin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_security_set_password, "field 'rl_personal_security_set_password' and method 'setPasswordOnClick'");
    target.rl_personal_security_set_password = Utils.castView(view, R.id.rl_personal_security_set_password, "field 'rl_personal_security_set_password'", RelativeLayout.class);
    setPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPasswordOnClick();
      }
    });
    target.tv_personal_security_set_password = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_set_password, "field 'tv_personal_security_set_password'", TextView.class);
    target.tv_personal_security_phone_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_phone_text, "field 'tv_personal_security_phone_text'", TextView.class);
    target.tv_personal_security_email_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_email_text, "field 'tv_personal_security_email_text'", TextView.class);
    target.tv_personal_security_set_password_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_set_password_text, "field 'tv_personal_security_set_password_text'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalSecurityActivity target = this.target;
    // A second call fails fast instead of quietly clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout being torn down.
    target.mRlContent = null;
    target.rl_personal_security_phone = null;
    target.tv_personal_security_phone = null;
    target.iv_personal_security_phone = null;
    target.rl_personal_security_email = null;
    target.tv_personal_security_email_unbound = null;
    target.tv_personal_security_email = null;
    target.iv_personal_security_email = null;
    target.mRlBindingWeiXin = null;
    target.mTvWeiXinText = null;
    target.mTvBindingWeiXin = null;
    target.rl_personal_security_set_password = null;
    target.tv_personal_security_set_password = null;
    target.tv_personal_security_phone_text = null;
    target.tv_personal_security_email_text = null;
    target.tv_personal_security_set_password_text = null;

    // The listeners reach the activity through the captured target, so they are detached before
    // the row references are dropped.
    phoneView.setOnClickListener(null);
    phoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    bindingWeiXinView.setOnClickListener(null);
    bindingWeiXinView = null;
    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
  }
}
