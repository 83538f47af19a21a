/*
 * Connects the activity's view fields to its inflated layout and later releases them. The
 * constructor looks up each view in source by id, checks its type, and stores it in the matching
 * field of target. unbind clears the same fields and drops the target. Both lists must stay in
 * step with the activity's BindView fields: a field added there needs a lookup in the constructor
 * and a null assignment in unbind.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class PersonalProfileAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Afterwards, null marks the bindings as cleared.
   */
  private PersonalProfileAuthActivity target;

  /**
   * The fields are assigned directly, which works only because they are package-private and this
   * class is in the same package as the activity.
   */
  public PersonalProfileAuthActivity_ViewBinding(PersonalProfileAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException, naming the quoted field, when the id
    // is absent from source or the view is not of the given class. A missing or mistyped view
    // therefore fails at bind time rather than at first use.
    target.tv_personal_profile_auth_name = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_name, "field 'tv_personal_profile_auth_name'", TextView.class);
    target.tv_personal_profile_auth_name_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_name_text, "field 'tv_personal_profile_auth_name_text'", TextView.class);
    target.tv_personal_profile_auth_certificate = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_certificate, "field 'tv_personal_profile_auth_certificate'", TextView.class);
    target.tv_personal_profile_auth_certificate_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_certificate_text, "field 'tv_personal_profile_auth_certificate_text'", TextView.class);
    target.iv_personal_profile_auth_certificate_photo_arrow = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_auth_certificate_photo_arrow, "field 'iv_personal_profile_auth_certificate_photo_arrow'", ImageView.class);
    target.tv_personal_profile_auth_certificate_photo_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_certificate_photo_text, "field 'tv_personal_profile_auth_certificate_photo_text'", TextView.class);
    target.tv_personal_profile_auth_certificate_photo_null = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_certificate_photo_null, "field 'tv_personal_profile_auth_certificate_photo_null'", TextView.class);
    target.iv_personal_profile_auth_certificate_photo = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_auth_certificate_photo, "field 'iv_personal_profile_auth_certificate_photo'", ImageView.class);
    // Each layout field is bound as RelativeLayout, so the layout must declare this id on a
    // RelativeLayout or one of its subclasses.
    target.rl_personal_profile_auth_doctor = Utils.findRequiredViewAsType(source, R.id.rl_personal_profile_auth_doctor, "field 'rl_personal_profile_auth_doctor'", RelativeLayout.class);
    target.tv_personal_profile_auth_doctor_department = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_doctor_department, "field 'tv_personal_profile_auth_doctor_department'", TextView.class);
    target.tv_personal_profile_auth_doctor_department_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_doctor_department_text, "field 'tv_personal_profile_auth_doctor_department_text'", TextView.class);
    target.tv_personal_profile_auth_doctor_job_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_doctor_job_title, "field 'tv_personal_profile_auth_doctor_job_title'", TextView.class);
    target.tv_personal_profile_auth_doctor_job_title_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_doctor_job_title_text, "field 'tv_personal_profile_auth_doctor_job_title_text'", TextView.class);
    target.tv_personal_profile_auth_doctor_hospital = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_doctor_hospital, "field 'tv_personal_profile_auth_doctor_hospital'", TextView.class);
    target.tv_personal_profile_auth_doctor_hospital_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_doctor_hospital_text, "field 'tv_personal_profile_auth_doctor_hospital_text'", TextView.class);
    target.rl_personal_profile_auth_vendor_dealer = Utils.findRequiredViewAsType(source, R.id.rl_personal_profile_auth_vendor_dealer, "field 'rl_personal_profile_auth_vendor_dealer'", RelativeLayout.class);
    target.tv_personal_profile_auth_vendor_dealer_brand = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_vendor_dealer_brand, "field 'tv_personal_profile_auth_vendor_dealer_brand'", TextView.class);
    target.tv_personal_profile_auth_vendor_dealer_brand_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_vendor_dealer_brand_text, "field 'tv_personal_profile_auth_vendor_dealer_brand_text'", TextView.class);
    target.rl_personal_profile_auth_medicine_constitution = Utils.findRequiredViewAsType(source, R.id.rl_personal_profile_auth_medicine_constitution, "field 'rl_personal_profile_auth_medicine_constitution'", RelativeLayout.class);
    target.tv_personal_profile_auth_medicine_constitution_organize = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_medicine_constitution_organize, "field 'tv_personal_profile_auth_medicine_constitution_organize'", TextView.class);
    target.tv_personal_profile_auth_medicine_constitution_organize_text = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_auth_medicine_constitution_organize_text, "field 'tv_personal_profile_auth_medicine_constitution_organize_text'", TextView.class);
  }

  /**
   * Call at most once. The target is copied to a local and the field is cleared before the view
   * fields are released.
   */
  @Override
  public void unbind() {
    PersonalProfileAuthActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here is what makes any later call fail the check above.
    this.target = null;

    // From here on the activity's view fields are null, so activity code that calls methods on
    // them after unbind throws NullPointerException.
    target.tv_personal_profile_auth_name = null;
    target.tv_personal_profile_auth_name_text = null;
    target.tv_personal_profile_auth_certificate = null;
    target.tv_personal_profile_auth_certificate_text = null;
    target.iv_personal_profile_auth_certificate_photo_arrow = null;
    target.tv_personal_profile_auth_certificate_photo_text = null;
    target.tv_personal_profile_auth_certificate_photo_null = null;
    target.iv_personal_profile_auth_certificate_photo = null;
    target.rl_personal_profile_auth_doctor = null;
    target.tv_personal_profile_auth_doctor_department = null;
    target.tv_personal_profile_auth_doctor_department_text = null;
    target.tv_personal_profile_auth_doctor_job_title = null;
    target.tv_personal_profile_auth_doctor_job_title_text = null;
    target.tv_personal_profile_auth_doctor_hospital = null;
    target.tv_personal_profile_auth_doctor_hospital_text = null;
    target.rl_personal_profile_auth_vendor_dealer = null;
    target.tv_personal_profile_auth_vendor_dealer_brand = null;
    target.tv_personal_profile_auth_vendor_dealer_brand_text = null;
    target.rl_personal_profile_auth_medicine_constitution = null;
    target.tv_personal_profile_auth_medicine_constitution_organize = null;
    target.tv_personal_profile_auth_medicine_constitution_organize_text = null;
  }
}
