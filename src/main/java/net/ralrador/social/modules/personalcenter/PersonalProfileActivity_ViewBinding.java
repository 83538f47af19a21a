/*
 * Connects the profile activity's layout to it. Eighteen image and text views are looked up by id
 * and assigned to the activity's fields, and eight row views get debounced click listeners that
 * call the matching handler on the activity. The row views are not activity fields; this class
 * keeps them so unbind can detach their listeners. unbind nulls every assigned field and removes
 * each listener, and it must be called at most once.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class PersonalProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes it the flag that tells whether unbind has already run.
   */
  private PersonalProfileActivity target;

  /**
   * Each row view kept here exists only so its click listener can be removed later; none is handed
   * to the activity.
   */
  private View viewUploadLogo;

  private View viewName;

  private View viewSex;

  private View viewBirthday;

  private View viewLocation;

  private View viewWorkUnit;

  private View viewJobTitle;

  private View viewAuth;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes construction fail.
   * The layout must therefore contain all eighteen field views and all eight rows.
   */
  public PersonalProfileActivity_ViewBinding(final PersonalProfileActivity target, View source) {
    this.target = target;

    View view;
    target.iv_personal_profile_logo = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_logo, "field 'iv_personal_profile_logo'", ImageView.class);
    target.iv_personal_profile_logo_v = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_logo_v, "field 'iv_personal_profile_logo_v'", ImageView.class);
    target.iv_personal_profile_auth_v = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_auth_v, "field 'iv_personal_profile_auth_v'", ImageView.class);
    target.tv_personal_profile_name = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_name, "field 'tv_personal_profile_name'", TextView.class);
    target.tv_personal_profile_sex = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_sex, "field 'tv_personal_profile_sex'", TextView.class);
    target.tv_personal_profile_birthday = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_birthday, "field 'tv_personal_profile_birthday'", TextView.class);
    target.tv_personal_profile_location = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_location, "field 'tv_personal_profile_location'", TextView.class);
    target.tv_personal_profile_job_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_job_title, "field 'tv_personal_profile_job_title'", TextView.class);
    target.tv_personal_profile_work_unit = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_work_unit, "field 'tv_personal_profile_work_unit'", TextView.class);
    // The _text views are fields separate from the value views above and are bound the same way.
    target.tv_personal_profile_name_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_name_text, "field 'tv_personal_profile_name_text'", TextView.class);
    target.tv_personal_profile_sex_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_sex_text, "field 'tv_personal_profile_sex_text'", TextView.class);
    target.tv_personal_profile_birthday_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_birthday_text, "field 'tv_personal_profile_birthday_text'", TextView.class);
    target.tv_personal_profile_location_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_location_text, "field 'tv_personal_profile_location_text'", TextView.class);
    target.tv_personal_profile_job_title_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_job_title_text, "field 'tv_personal_profile_job_title_text'", TextView.class);
    target.tv_personal_profile_work_unit_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_work_unit_text, "field 'tv_personal_profile_work_unit_text'", TextView.class);
    target.tv_personal_profile_upload_logo_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_upload_logo_text, "field 'tv_personal_profile_upload_logo_text'", TextView.class);
    target.tv_personal_profile_auth_a = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_a, "field 'tv_personal_profile_auth_a'", TextView.class);
    target.tv_personal_profile_auth = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth, "field 'tv_personal_profile_auth'", TextView.class);
    // The upload row is looked up only for its click. It is stored in viewUploadLogo, not on the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_upload_logo, "method 'uploadLogoOnClick'");
    viewUploadLogo = view;
    // The debouncing listener drops a click that comes too soon after another debounced click, so
    // one tap cannot run the same handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each doClick calls the activity method by name, so renaming a handler there means
        // changing the matching call here.
        target.uploadLogoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_name, "method 'nameOnClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nameOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_sex, "method 'sexOnClick'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sexOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_birthday, "method 'birthdayOnClick'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.birthdayOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_location, "method 'loactionOnClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loactionOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_work_unit, "method 'workUnitOnClick'");
    viewWorkUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.workUnitOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_job_title, "method 'jobTitleOnClick'");
    viewJobTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobTitleOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profile_auth, "method 'authOnClick'");
    viewAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local variable first, so the field can be cleared before the work below.
    PersonalProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity keeps no view after unbind.
    target.iv_personal_profile_logo = null;
    target.iv_personal_profile_logo_v = null;
    target.iv_personal_profile_auth_v = null;
    target.tv_personal_profile_name = null;
    target.tv_personal_profile_sex = null;
    target.tv_personal_profile_birthday = null;
    target.tv_personal_profile_location = null;
    target.tv_personal_profile_job_title = null;
    target.tv_personal_profile_work_unit = null;
    target.tv_personal_profile_name_text = null;
    target.tv_personal_profile_sex_text = null;
    target.tv_personal_profile_birthday_text = null;
    target.tv_personal_profile_location_text = null;
    target.tv_personal_profile_job_title_text = null;
    target.tv_personal_profile_work_unit_text = null;
    target.tv_personal_profile_upload_logo_text = null;
    target.tv_personal_profile_auth_a = null;
    target.tv_personal_profile_auth = null;

    // Each row loses its listener before its reference is dropped, which also releases the target
    // that the listener captured.
    viewUploadLogo.setOnClickListener(null);
    viewUploadLogo = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewWorkUnit.setOnClickListener(null);
    viewWorkUnit = null;
    viewJobTitle.setOnClickListener(null);
    viewJobTitle = null;
    viewAuth.setOnClickListener(null);
    viewAuth = null;
  }
}
