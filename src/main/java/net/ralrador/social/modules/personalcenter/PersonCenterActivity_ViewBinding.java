/*
 * Binds the activity's views and click handlers from the inflated layout, and clears them again.
 * The constructor looks up each view by id and fails if it is missing or of the wrong type. It
 * assigns each view to the activity's public field. For four views it also installs a debouncing
 * listener that calls the matching activity method. unbind may run only once: it nulls the target,
 * every bound field and every listener.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.FlowLayout;

public class PersonCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That is how a second unbind is detected.
     */
    private PersonCenterActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View goAuthView;

  private View authInfoView;

  private View otherInfoView;

  private View requestChangesView;

  public PersonCenterActivity_ViewBinding(PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.mPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_item_personal_info, "field 'mPersonalInfo'", LinearLayout.class);
    target.mNotPassed = Utils.findRequiredViewAsType(source, R.id.iv_not_passed, "field 'mNotPassed'", ImageView.class);
    // Views that also get a click handler are found untyped first and then cast. The description
    // string names both the field and the method in error messages.
    view = Utils.findRequiredView(source, R.id.iv_go_auth, "field 'mGoAuth' and method 'goAuth'");
    target.mGoAuth = Utils.castView(view, R.id.iv_go_auth, "field 'mGoAuth'", ImageView.class);
    goAuthView = view;
    // Each tap goes through DebouncingOnClickListener, so rapid repeat taps are dropped before
    // reaching goAuth.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAuth();
      }
    });
    target.mAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_auth_hint, "field 'mAuthHint'", TextView.class);
    target.mNoAuth = Utils.findRequiredViewAsType(source, R.id.ll_no_auth, "field 'mNoAuth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_auth_info, "field 'mAuthInfo' and method 'authInfo'");
    target.mAuthInfo = Utils.castView(view, R.id.rl_auth_info, "field 'mAuthInfo'", RelativeLayout.class);
    authInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authInfo();
      }
    });
    target.mErrorHint = Utils.findRequiredViewAsType(source, R.id.ll_error_hint, "field 'mErrorHint'", LinearLayout.class);
    target.mAuthArrow = Utils.findRequiredViewAsType(source, R.id.iv_info_arrow, "field 'mAuthArrow'", ImageView.class);
    target.mAuthstate = Utils.findRequiredViewAsType(source, R.id.tv_authstate, "field 'mAuthstate'", TextView.class);
    target.mFlLable = Utils.findRequiredViewAsType(source, R.id.fl_lable, "field 'mFlLable'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_request_changes, "field 'mRequestChanges' and method 'equestChanges'");
    target.mRequestChanges = Utils.castView(view, R.id.iv_request_changes, "field 'mRequestChanges'", ImageView.class);
    requestChangesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.equestChanges();
      }
    });
    // This view backs only a click method, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.other_person_info, "method 'otherInfo'");
    otherInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherInfo();
      }
    });
  }

  @Override
  public void unbind() {
    PersonCenterActivity target = this.target;
    // Calling unbind again after the target is cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvHospital = null;
    target.tvJob = null;
    target.mPersonalInfo = null;
    target.mNotPassed = null;
    target.mGoAuth = null;
    target.mAuthHint = null;
    target.mNoAuth = null;
    target.mAuthInfo = null;
    target.mErrorHint = null;
    target.mAuthArrow = null;
    target.mAuthstate = null;
    target.mFlLable = null;
    target.mRequestChanges = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    goAuthView.setOnClickListener(null);
    goAuthView = null;
    authInfoView.setOnClickListener(null);
    authInfoView = null;
    requestChangesView.setOnClickListener(null);
    requestChangesView = null;
    otherInfoView.setOnClickListener(null);
    otherInfoView = null;
  }
}
