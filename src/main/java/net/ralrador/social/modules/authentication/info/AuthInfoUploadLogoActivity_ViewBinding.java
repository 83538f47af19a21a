/*
 * Butter Knife binding for AuthInfoUploadLogoActivity. The constructor finds six required views in
 * source and assigns them to the activity's fields. Three of them get debouncing click listeners
 * that call the activity's click methods. The view fields keep the three clickable views so unbind
 * can detach their listeners after the activity's fields are cleared.
 */
package net.ralrador.social.modules.authentication.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthInfoUploadLogoActivity_ViewBinding implements Unbinder {
    private AuthInfoUploadLogoActivity target;

    private View view2131689917;
    private View view2131689918;
    private View view2131689919;

    public AuthInfoUploadLogoActivity_ViewBinding(final AuthInfoUploadLogoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.iv_auth_info_upload_logo = Utils.findRequiredViewAsType(source, R.id.iv_auth_info_upload_logo, "field 'iv_auth_info_upload_logo'", ImageView.class);
        // The clickable views are found untyped first, so the same View can be cast for the field
        // and kept for unbind. The quoted text names both the field and its click method.
        view = Utils.findRequiredView(source, R.id.btn_auth_info_upload_logo, "field 'btn_auth_info_upload_logo' and method 'authUploadOnClick'");
        target.btn_auth_info_upload_logo = Utils.castView(view, R.id.btn_auth_info_upload_logo, "field 'btn_auth_info_upload_logo'", Button.class);
        view2131689917 = view;
        // DebouncingOnClickListener passes a click on through doClick. Each listener calls one
        // click method on target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authUploadOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth_info_upload_logo_again, "field 'tv_auth_info_upload_logo_again' and method 'reuploadOnClick'");
        target.tv_auth_info_upload_logo_again = Utils.castView(view, R.id.tv_auth_info_upload_logo_again, "field 'tv_auth_info_upload_logo_again'", TextView.class);
        view2131689918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reuploadOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth_info_upload_logo_later, "field 'tv_auth_info_upload_logo_later' and method 'uploadLogoLaterOnClick'");
        target.tv_auth_info_upload_logo_later = Utils.castView(view, R.id.tv_auth_info_upload_logo_later, "field 'tv_auth_info_upload_logo_later'", TextView.class);
        view2131689919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadLogoLaterOnClick();
            }
        });
        target.tv_auth_info_upload_logo = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_upload_logo, "field 'tv_auth_info_upload_logo'", TextView.class);
        target.tv_auth_info_upload_logo_message = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_upload_logo_message, "field 'tv_auth_info_upload_logo_message'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthInfoUploadLogoActivity target = this.target;
        // A second unbind throws, because target is cleared below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields first leaves the view fields as the only references used
        // to detach listeners.
        target.iv_auth_info_upload_logo = null;
        target.btn_auth_info_upload_logo = null;
        target.tv_auth_info_upload_logo_again = null;
        target.tv_auth_info_upload_logo_later = null;
        target.tv_auth_info_upload_logo = null;
        target.tv_auth_info_upload_logo_message = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        view2131689917.setOnClickListener(null);
        view2131689917 = null;
        view2131689918.setOnClickListener(null);
        view2131689918 = null;
        view2131689919.setOnClickListener(null);
        view2131689919 = null;
    }
}
