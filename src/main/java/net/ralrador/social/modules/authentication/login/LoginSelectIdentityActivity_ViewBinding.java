/*
 * Binds the role-selection screen's six views into fields of a LoginSelectIdentityActivity and
 * sends clicks on the two role images and the cancel text to its handlers. Those three clickable
 * views are also kept here, so unbind can detach their debounced listeners after nulling the
 * activity's fields; a second unbind throws.
 */
package net.ralrador.social.modules.authentication.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class LoginSelectIdentityActivity_ViewBinding implements Unbinder {
  private LoginSelectIdentityActivity target;

  private View doctorView;

  private View industryPersonnelView;

  private View cancelView;

  /**
   * A missing id or a wrong view type throws during construction; the quoted strings only name the
   * field and method in that error.
   */
  public LoginSelectIdentityActivity_ViewBinding(LoginSelectIdentityActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_auth_info_doctor, "field 'iv_auth_info_doctor' and method 'doctorOnClick'");
    target.iv_auth_info_doctor = Utils.castView(view, R.id.iv_auth_info_doctor, "field 'iv_auth_info_doctor'", ImageView.class);
    doctorView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores further clicks until its
    // re-enable task has run on the main thread. This limits duplicate navigations from rapid
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doctorOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth_info_industry_personnel, "field 'iv_auth_info_industry_personnel' and method 'vendorOnClick'");
    target.iv_auth_info_industry_personnel = Utils.castView(view, R.id.iv_auth_info_industry_personnel, "field 'iv_auth_info_industry_personnel'", ImageView.class);
    industryPersonnelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vendorOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_info_cancel, "field 'tv_auth_info_cancel' and method 'authInfoBackOnClick'");
    target.tv_auth_info_cancel = Utils.castView(view, R.id.tv_auth_info_cancel, "field 'tv_auth_info_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authInfoBackOnClick();
      }
    });
    // These three text views take no clicks, so they are stored only on the activity.
    target.tv_auth_info_message = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_message, "field 'tv_auth_info_message'", TextView.class);
    target.tv_auth_info_doctor = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_doctor, "field 'tv_auth_info_doctor'", TextView.class);
    target.tv_auth_info_industry_personnel = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_industry_personnel, "field 'tv_auth_info_industry_personnel'", TextView.class);
  }

  /**
   * target is cleared first, so calling unbind again finds null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    LoginSelectIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_auth_info_doctor = null;
    target.iv_auth_info_industry_personnel = null;
    target.tv_auth_info_cancel = null;
    target.tv_auth_info_message = null;
    target.tv_auth_info_doctor = null;
    target.tv_auth_info_industry_personnel = null;

    // Detaching the listeners drops their captured references to the activity.
    doctorView.setOnClickListener(null);
    doctorView = null;
    industryPersonnelView.setOnClickListener(null);
    industryPersonnelView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
