/*
 * Binds the views of AuthInfoBasicActivity from the source view into the activity's fields and
 * routes clicks on seven views to activity methods. The constructor uses required lookups, so a
 * missing id or a view of the wrong type fails at bind time with the quoted field or method
 * description in the error. Each clickable view is also kept in a private field so that unbind can
 * detach its listener. unbind clears every field it set on the activity, removes the listeners,
 * and may only run once per binding.
 */
package net.ralrador.social.modules.authentication.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthInfoBasicActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared and is the guard against
   * a second unbind.
   */
  private AuthInfoBasicActivity target;

  /**
   * These View fields hold the clickable views only so that unbind can remove their listeners; the
   * constructor sets them and unbind is their only other user.
   */
  private View fullNameCleanView;

  private View organizeCleanView;

  private View vendorDealerView;

  private View commitView;

  private View errorCloseView;

  private View basicUpView;

  private View hospitalView;

  public AuthInfoBasicActivity_ViewBinding(final AuthInfoBasicActivity target, View source) {
    this.target = target;

    // Temporary reused for each view that needs both a typed field and a click listener, so that
    // one lookup serves both.
    View view;
    target.tv_auth_full_name = Utils.findRequiredViewAsType(source, R.id.tv_auth_full_name, "field 'tv_auth_full_name'", TextView.class);
    target.et_auth_full_name = Utils.findRequiredViewAsType(source, R.id.et_auth_full_name, "field 'et_auth_full_name'", EditText.class);
    // The lookup and the cast are split so that the untyped view can be kept for the listener. The
    // description names both the field and the method, so a failure reports which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_auth_full_name, "field 'iv_auth_full_name' and method 'fullNameCleanOnClick'");
    target.iv_auth_full_name = Utils.castView(view, R.id.iv_auth_full_name, "field 'iv_auth_full_name'", ImageView.class);
    fullNameCleanView = view;
    // The debouncing listener collapses rapid repeated taps before they reach
    // fullNameCleanOnClick, so the handler does not run several times for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullNameCleanOnClick();
      }
    });
    target.rl_auth_doctor = Utils.findRequiredViewAsType(source, R.id.rl_auth_doctor, "field 'rl_auth_doctor'", RelativeLayout.class);
    target.tv_auth_department = Utils.findRequiredViewAsType(source, R.id.tv_auth_department, "field 'tv_auth_department'", TextView.class);
    target.tv_auth_job_title = Utils.findRequiredViewAsType(source, R.id.tv_auth_job_title, "field 'tv_auth_job_title'", TextView.class);
    target.tv_auth_hospital = Utils.findRequiredViewAsType(source, R.id.tv_auth_hospital, "field 'tv_auth_hospital'", TextView.class);
    // The vendor/dealer row is both stored as a RelativeLayout field and made clickable, calling
    // rlAuthVendorDealer.
    view = Utils.findRequiredView(source, R.id.rl_auth_vendor_dealer, "field 'rl_auth_vendor_dealer' and method 'rlAuthVendorDealer'");
    target.rl_auth_vendor_dealer = Utils.castView(view, R.id.rl_auth_vendor_dealer, "field 'rl_auth_vendor_dealer'", RelativeLayout.class);
    vendorDealerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAuthVendorDealer();
      }
    });
    target.tv_auth_service_brand = Utils.findRequiredViewAsType(source, R.id.tv_auth_service_brand, "field 'tv_auth_service_brand'", TextView.class);
    target.rl_auth_medicine_constitution = Utils.findRequiredViewAsType(source, R.id.rl_auth_medicine_constitution, "field 'rl_auth_medicine_constitution'", RelativeLayout.class);
    target.tv_auth_organize = Utils.findRequiredViewAsType(source, R.id.tv_auth_organize, "field 'tv_auth_organize'", TextView.class);
    target.et_auth_organize = Utils.findRequiredViewAsType(source, R.id.et_auth_organize, "field 'et_auth_organize'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_auth_organize, "field 'iv_auth_organize' and method 'organizeCleanOnClick'");
    target.iv_auth_organize = Utils.castView(view, R.id.iv_auth_organize, "field 'iv_auth_organize'", ImageView.class);
    organizeCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.organizeCleanOnClick();
      }
    });
    // Clicks on the commit button call authCommitOnClick; the button also stays reachable as a
    // field, for example to enable or disable it.
    view = Utils.findRequiredView(source, R.id.btn_auth_commit, "field 'btn_auth_commit' and method 'authCommitOnClick'");
    target.btn_auth_commit = Utils.castView(view, R.id.btn_auth_commit, "field 'btn_auth_commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authCommitOnClick();
      }
    });
    // The layout ids here are rl_error_message and tv_error_message, while the fields are named
    // rl_auth_error_message and tv_auth_error_message. Renaming either side must keep this pairing
    // or the required lookup throws.
    target.rl_auth_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_auth_error_message'", RelativeLayout.class);
    target.tv_auth_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_auth_error_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_auth_error_close' and method 'errorCloseOnClick'");
    target.iv_auth_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_auth_error_close'", ImageView.class);
    errorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorCloseOnClick();
      }
    });
    target.tv_auth_info_basic_title = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_basic_title, "field 'tv_auth_info_basic_title'", TextView.class);
    // The "up" control is a TextView rather than a button; its clicks call basicBackOnClick.
    view = Utils.findRequiredView(source, R.id.tv_auth_info_basic_up, "field 'tv_auth_info_basic_up' and method 'basicBackOnClick'");
    target.tv_auth_info_basic_up = Utils.castView(view, R.id.tv_auth_info_basic_up, "field 'tv_auth_info_basic_up'", TextView.class);
    basicUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.basicBackOnClick();
      }
    });
    target.tv_auth_info_basic_message = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_basic_message, "field 'tv_auth_info_basic_message'", TextView.class);
    target.tv_auth_service_brand_title = Utils.findRequiredViewAsType(source, R.id.tv_auth_service_brand_title, "field 'tv_auth_service_brand_title'", TextView.class);
    target.tv_auth_department_title = Utils.findRequiredViewAsType(source, R.id.tv_auth_department_title, "field 'tv_auth_department_title'", TextView.class);
    target.tv_auth_job_title_title = Utils.findRequiredViewAsType(source, R.id.tv_auth_job_title_title, "field 'tv_auth_job_title_title'", TextView.class);
    target.tv_auth_hospital_title = Utils.findRequiredViewAsType(source, R.id.tv_auth_hospital_title, "field 'tv_auth_hospital_title'", TextView.class);
    // rl_auth_hospital gets a click handler but no activity field, so the activity cannot reach
    // this view directly. The reference lives only in hospitalView, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_auth_hospital, "method 'rlAuthHospital'");
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAuthHospital();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so a second
    // call to unbind throws IllegalStateException instead of clearing twice.
    AuthInfoBasicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so any activity code that runs
    // after unbind must not touch these views.
    target.tv_auth_full_name = null;
    target.et_auth_full_name = null;
    target.iv_auth_full_name = null;
    target.rl_auth_doctor = null;
    target.tv_auth_department = null;
    target.tv_auth_job_title = null;
    target.tv_auth_hospital = null;
    target.rl_auth_vendor_dealer = null;
    target.tv_auth_service_brand = null;
    target.rl_auth_medicine_constitution = null;
    target.tv_auth_organize = null;
    target.et_auth_organize = null;
    target.iv_auth_organize = null;
    target.btn_auth_commit = null;
    target.rl_auth_error_message = null;
    target.tv_auth_error_message = null;
    target.iv_auth_error_close = null;
    target.tv_auth_info_basic_title = null;
    target.tv_auth_info_basic_up = null;
    target.tv_auth_info_basic_message = null;
    target.tv_auth_service_brand_title = null;
    target.tv_auth_department_title = null;
    target.tv_auth_job_title_title = null;
    target.tv_auth_hospital_title = null;

    // Each stored clickable view drops its listener, which also releases the listener's reference
    // to the activity, and is then forgotten. hospitalView is included even though no activity
    // field matches it.
    fullNameCleanView.setOnClickListener(null);
    fullNameCleanView = null;
    vendorDealerView.setOnClickListener(null);
    vendorDealerView = null;
    organizeCleanView.setOnClickListener(null);
    organizeCleanView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    errorCloseView.setOnClickListener(null);
    errorCloseView = null;
    basicUpView.setOnClickListener(null);
    basicUpView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
  }
}
