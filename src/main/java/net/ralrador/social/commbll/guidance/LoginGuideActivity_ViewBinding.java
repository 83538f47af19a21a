/*
 * Looks up the login guide screen's views in a given root view, stores them in the activity's
 * fields, and attaches debounced click listeners that call the activity's experience, all-in and
 * phone login handlers. The three clicked views are also kept here so that unbind can detach their
 * listeners. unbind then nulls the activity's view fields, and it may be called only once.
 */
package net.ralrador.social.commbll.guidance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class LoginGuideActivity_ViewBinding implements Unbinder {
  private LoginGuideActivity target;

  /**
   * Held only so unbind can clear this view's click listener; the same holds for the two views
   * below.
   */
  private View experienceView;

  private View allinLoginView;

  private View phoneLoginView;

  public LoginGuideActivity_ViewBinding(final LoginGuideActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source or the view has another type, and
    // the quoted string names the field or method in the message.
    target.vp_login_guide = Utils.findRequiredViewAsType(source, R.id.vp_login_guide, "field 'vp_login_guide'", ViewPager.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_login_guide_experience, "field 'tv_login_guide_experience' and method 'experienceOnClick'");
    target.tv_login_guide_experience = Utils.castView(view, R.id.tv_login_guide_experience, "field 'tv_login_guide_experience'", TextView.class);
    experienceView = view;
    // DebouncingOnClickListener absorbs rapid repeated clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.experienceOnClick();
      }
    });
    target.iv_login_guide_switch_a = Utils.findRequiredViewAsType(source, R.id.iv_login_guide_switch_a, "field 'iv_login_guide_switch_a'", ImageView.class);
    target.iv_login_guide_switch_b = Utils.findRequiredViewAsType(source, R.id.iv_login_guide_switch_b, "field 'iv_login_guide_switch_b'", ImageView.class);
    target.iv_login_guide_switch_c = Utils.findRequiredViewAsType(source, R.id.iv_login_guide_switch_c, "field 'iv_login_guide_switch_c'", ImageView.class);
    target.rl_login_guide_weixin = Utils.findRequiredViewAsType(source, R.id.rl_login_guide_weixin, "field 'rl_login_guide_weixin'", RelativeLayout.class);
    // The two login buttons have no field in the activity; they are looked up only to receive
    // click handlers.
    view = Utils.findRequiredView(source, R.id.btn_login_guide_allin, "method 'allinLoginOnClick'");
    allinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allinLoginOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_guide_phone, "method 'phoneLoginOnClick'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLoginOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginGuideActivity target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of touching views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_login_guide = null;
    target.tv_login_guide_experience = null;
    target.iv_login_guide_switch_a = null;
    target.iv_login_guide_switch_b = null;
    target.iv_login_guide_switch_c = null;
    target.rl_login_guide_weixin = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it.
    experienceView.setOnClickListener(null);
    experienceView = null;
    allinLoginView.setOnClickListener(null);
    allinLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
