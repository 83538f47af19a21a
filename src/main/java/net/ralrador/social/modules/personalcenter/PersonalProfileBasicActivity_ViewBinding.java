/*
 * Binds the personal-profile basic-info screen's views into the activity's fields and routes six
 * of them to click handlers. The constructor looks up each view by id in the given source view,
 * casts it to the field's type and assigns it to the activity. For each clickable view it also
 * keeps its own reference and installs a debouncing listener that calls the matching activity
 * method. unbind clears the activity's fields and detaches the listeners through those kept
 * references. Construct first, then unbind once: the target is nulled on the first call, so a
 * second call throws.
 */
package net.ralrador.social.modules.personalcenter;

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

/**
 * 说    明：我的详细信息-个人资料-基本信息-
 */

public class PersonalProfileBasicActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and a null value is how
   * unbind detects that it already ran.
   */
  private PersonalProfileBasicActivity target;

  /**
   * The full-name icon view, kept only so unbind can remove its click listener after the
   * activity's own field has been cleared. The other five click-view fields serve the same
   * purpose.
   */
  private View fullNameClickView;

  private View workUnitClickView;

  private View jobTitleClickView;

  private View commitClickView;

  private View errorCloseClickView;

  private View cancelClickView;

  /**
   * Every lookup uses the required-view helpers, which fail instead of returning null when the id
   * is absent or the view has another type. The description string names the field, and the
   * handler method where there is one, for that failure message.
   */
  public PersonalProfileBasicActivity_ViewBinding(final PersonalProfileBasicActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Each one is looked up once, cast into the
    // activity field, stored in its click-view field and then given a listener.
    View view;
    target.tv_personal_profile_basic_message = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_basic_message, "field 'tv_personal_profile_basic_message'", TextView.class);
    target.rl_personal_profile_basic_username = Utils.findRequiredViewAsType(source, R.id.rl_personal_profile_basic_username, "field 'rl_personal_profile_basic_username'", RelativeLayout.class);
    target.et_personal_profile_basic_full_name = Utils.findRequiredViewAsType(source, R.id.et_personal_profile_basic_full_name, "field 'et_personal_profile_basic_full_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_personal_profile_basic_full_name, "field 'iv_personal_profile_basic_full_name' and method 'fullNameOnClick'");
    target.iv_personal_profile_basic_full_name = Utils.castView(view, R.id.iv_personal_profile_basic_full_name, "field 'iv_personal_profile_basic_full_name'", ImageView.class);
    fullNameClickView = view;
    // The debouncing listener drops a rapid repeat click before forwarding, so a double tap calls
    // fullNameOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullNameOnClick();
      }
    });
    target.rl_personal_profile_basic_work_unit = Utils.findRequiredViewAsType(source, R.id.rl_personal_profile_basic_work_unit, "field 'rl_personal_profile_basic_work_unit'", RelativeLayout.class);
    target.et_personal_profile_basic_work_unit = Utils.findRequiredViewAsType(source, R.id.et_personal_profile_basic_work_unit, "field 'et_personal_profile_basic_work_unit'", EditText.class);
    // The work-unit icon forwards to postOnClick, as its description string also records, rather
    // than to a method named after the work unit.
    view = Utils.findRequiredView(source, R.id.iv_personal_profile_basic_work_unit, "field 'iv_personal_profile_basic_work_unit' and method 'postOnClick'");
    target.iv_personal_profile_basic_work_unit = Utils.castView(view, R.id.iv_personal_profile_basic_work_unit, "field 'iv_personal_profile_basic_work_unit'", ImageView.class);
    workUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postOnClick();
      }
    });
    target.rl_personal_profile_basic_job_title = Utils.findRequiredViewAsType(source, R.id.rl_personal_profile_basic_job_title, "field 'rl_personal_profile_basic_job_title'", RelativeLayout.class);
    target.et_personal_profile_basic_job_title = Utils.findRequiredViewAsType(source, R.id.et_personal_profile_basic_job_title, "field 'et_personal_profile_basic_job_title'", EditText.class);
    // The job-title icon forwards to jobOnClick.
    view = Utils.findRequiredView(source, R.id.iv_personal_profile_basic_job_title, "field 'iv_personal_profile_basic_job_title' and method 'jobOnClick'");
    target.iv_personal_profile_basic_job_title = Utils.castView(view, R.id.iv_personal_profile_basic_job_title, "field 'iv_personal_profile_basic_job_title'", ImageView.class);
    jobTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobOnClick();
      }
    });
    // The commit button is bound without a surrounding layout or edit text, unlike the three input
    // rows above.
    view = Utils.findRequiredView(source, R.id.btn_personal_profile_basic_commit, "field 'btn_personal_profile_basic_commit' and method 'commitOnClick'");
    target.btn_personal_profile_basic_commit = Utils.castView(view, R.id.btn_personal_profile_basic_commit, "field 'btn_personal_profile_basic_commit'", Button.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitOnClick();
      }
    });
    // The three error-message views are looked up by the ids rl_error_message, tv_error_message
    // and iv_error_close, not by profile-prefixed ids. The layout must contain views with exactly
    // those ids even though the activity's fields carry a profile prefix.
    target.rl_profile_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_profile_error_message'", RelativeLayout.class);
    target.tv_profile_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_profile_error_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_profile_error_close' and method 'errorCloseOnClick'");
    target.iv_profile_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_profile_error_close'", ImageView.class);
    errorCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errorCloseOnClick();
      }
    });
    target.tv_personal_profile_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_title, "field 'tv_personal_profile_title'", TextView.class);
    // The cancel control is a TextView, so its click handler is bound to a text view rather than a
    // button.
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_cancel, "field 'tv_personal_profile_cancel' and method 'cancelOnClick'");
    target.tv_personal_profile_cancel = Utils.castView(view, R.id.tv_personal_profile_cancel, "field 'tv_personal_profile_cancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the rest of the method can still
    // clear the activity's fields while any later unbind call sees null.
    PersonalProfileBasicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the view hierarchy after unbinding.
    target.tv_personal_profile_basic_message = null;
    target.rl_personal_profile_basic_username = null;
    target.et_personal_profile_basic_full_name = null;
    target.iv_personal_profile_basic_full_name = null;
    target.rl_personal_profile_basic_work_unit = null;
    target.et_personal_profile_basic_work_unit = null;
    target.iv_personal_profile_basic_work_unit = null;
    target.rl_personal_profile_basic_job_title = null;
    target.et_personal_profile_basic_job_title = null;
    target.iv_personal_profile_basic_job_title = null;
    target.btn_personal_profile_basic_commit = null;
    target.rl_profile_error_message = null;
    target.tv_profile_error_message = null;
    target.iv_profile_error_close = null;
    target.tv_personal_profile_title = null;
    target.tv_personal_profile_cancel = null;

    // Listeners are removed through the kept click-view references because the activity fields
    // that pointed at the same views were nulled just above.
    fullNameClickView.setOnClickListener(null);
    fullNameClickView = null;
    workUnitClickView.setOnClickListener(null);
    workUnitClickView = null;
    jobTitleClickView.setOnClickListener(null);
    jobTitleClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    errorCloseClickView.setOnClickListener(null);
    errorCloseClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
