/*
 * Wires the views of an AuthInfoListActivity layout into the activity's fields, routes their
 * clicks to its handler methods, and tears that wiring down again. The constructor looks up each
 * required view under the given root and casts it to the field's type. For the four image views
 * and the cancel text, it also installs a DebouncingOnClickListener that calls the matching
 * activity method. Those five clickable views are kept in this object's own fields so unbind can
 * detach their listeners; the five other text views are only assigned. unbind clears the
 * activity's view fields and listeners, and a second call fails.
 */
package net.ralrador.social.modules.authentication.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthInfoListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
     * unbind call is detected.
     */
    private AuthInfoListActivity target;

    /**
     * Clickable views are kept separately from the target's fields so unbind can still reach them
     * to remove listeners after those fields have been nulled.
     */
    private View doctorView;
    private View vendorView;
    private View dealerView;
    private View medicineConstitutionView;
    private View cancelView;

    public AuthInfoListActivity_ViewBinding(AuthInfoListActivity target, View view) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method for that error message. The same find, cast, remember and
        // listen sequence repeats below for vendor, dealer, medicine constitution and cancel.
        View doctor = Utils.findRequiredView(view, R.id.iv_auth_info_doctor, "field 'iv_auth_info_doctor' and method 'doctorOnClick'");
        target.iv_auth_info_doctor = Utils.castView(doctor, R.id.iv_auth_info_doctor, "field 'iv_auth_info_doctor'", ImageView.class);
        this.doctorView = doctor;
        // The debouncing wrapper forwards the tap to doctorOnClick on the activity, so rapid
        // repeat taps do not each trigger the handler.
        doctor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doctorOnClick();
            }
        });

        View vendor = Utils.findRequiredView(view, R.id.iv_auth_info_vendor, "field 'iv_auth_info_vendor' and method 'vendorOnClick'");
        target.iv_auth_info_vendor = Utils.castView(vendor, R.id.iv_auth_info_vendor, "field 'iv_auth_info_vendor'", ImageView.class);
        this.vendorView = vendor;
        vendor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.vendorOnClick();
            }
        });


        View dealer = Utils.findRequiredView(view, R.id.iv_auth_info_dealer, "field 'iv_auth_info_dealer' and method 'dealerOnClick'");
        target.iv_auth_info_dealer = Utils.castView(dealer, R.id.iv_auth_info_dealer, "field 'iv_auth_info_dealer'", ImageView.class);
        this.dealerView = dealer;
        dealer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dealerOnClick();
            }
        });


        View medicine = Utils.findRequiredView(view, R.id.iv_auth_info_medicine_constitution, "field 'iv_auth_info_medicine_constitution' and method 'medicineConstitutionOnClick'");
        target.iv_auth_info_medicine_constitution = Utils.castView(medicine, R.id.iv_auth_info_medicine_constitution, "field 'iv_auth_info_medicine_constitution'", ImageView.class);
        this.medicineConstitutionView = medicine;
        medicine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.medicineConstitutionOnClick();
            }
        });


        // Cancel is a TextView rather than an ImageView but is wired the same way; its handler is
        // authInfoBackOnClick, not a method named after the field.
        View cancel = Utils.findRequiredView(view, R.id.tv_auth_info_cancel, "field 'tv_auth_info_cancel' and method 'authInfoBackOnClick'");
        target.tv_auth_info_cancel = Utils.castView(cancel, R.id.tv_auth_info_cancel, "field 'tv_auth_info_cancel'", TextView.class);
        this.cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.authInfoBackOnClick();
            }
        });


        // These five labels are display only. They get a type-checked lookup but no listener, so
        // unbind only nulls them.
        target.tv_auth_info_message = Utils.findRequiredViewAsType(view, R.id.tv_auth_info_message, "field 'tv_auth_info_message'", TextView.class);
        target.tv_auth_info_doctor = Utils.findRequiredViewAsType(view, R.id.tv_auth_info_doctor, "field 'tv_auth_info_doctor'", TextView.class);
        target.tv_auth_info_vendor = Utils.findRequiredViewAsType(view, R.id.tv_auth_info_vendor, "field 'tv_auth_info_vendor'", TextView.class);
        target.tv_auth_info_dealer = Utils.findRequiredViewAsType(view, R.id.tv_auth_info_dealer, "field 'tv_auth_info_dealer'", TextView.class);
        target.tv_auth_info_medicine_constitution = Utils.findRequiredViewAsType(view, R.id.tv_auth_info_medicine_constitution, "field 'tv_auth_info_medicine_constitution'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the method clear this.target before touching the fields.
        // A repeated call therefore fails fast with IllegalStateException instead of clearing
        // twice.
        AuthInfoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_auth_info_doctor = null;
        target.iv_auth_info_vendor = null;
        target.iv_auth_info_dealer = null;
        target.iv_auth_info_medicine_constitution = null;

        target.tv_auth_info_cancel = null;
        target.tv_auth_info_message = null;
        target.tv_auth_info_doctor = null;
        target.tv_auth_info_vendor = null;
        target.tv_auth_info_dealer = null;
        target.tv_auth_info_medicine_constitution = null;

        // Listeners are removed through the saved views, since the target's fields were just
        // cleared. Setting them to null also drops the anonymous listeners' reference to the
        // activity.
        doctorView.setOnClickListener(null);
        doctorView = null;
        vendorView.setOnClickListener(null);
        vendorView = null;
        dealerView.setOnClickListener(null);
        dealerView = null;
        medicineConstitutionView.setOnClickListener(null);
        medicineConstitutionView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
