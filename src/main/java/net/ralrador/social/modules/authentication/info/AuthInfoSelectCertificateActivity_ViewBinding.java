/*
 * Connects the layout of AuthInfoSelectCertificateActivity to its fields and click handlers, and
 * undoes that on unbind. The constructor looks up eight required views under the given root. Three
 * of them, the confirm button, the error close icon and the later link, also get a
 * DebouncingOnClickListener that calls authCountersignOnClick, errorCloseOnClick and laterOnClick.
 * Those three views are saved here so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package net.ralrador.social.modules.authentication.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthInfoSelectCertificateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; nulling it marks this binding as used up.
     */
    private AuthInfoSelectCertificateActivity target;
    private View countersignView;
    private View errorCloseView;
    private View laterView;

    public AuthInfoSelectCertificateActivity_ViewBinding(AuthInfoSelectCertificateActivity target, View view) {
        this.target = target;

        // Each lookup throws if its id is missing, so every one of these views must exist in the
        // inflated layout.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_auth_certificate_list, "field 'recyclerView'", RecyclerView.class);
        View countersign = Utils.findRequiredView(view, R.id.btn_auth_countersign, "field 'btn_auth_countersign' and method 'authCountersignOnClick'");
        target.btn_auth_countersign = Utils.castView(countersign, R.id.btn_auth_countersign, "field 'btn_auth_countersign'", Button.class);
        this.countersignView = countersign;
        countersign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls authCountersignOnClick on the activity, which runs the ClickTrack check
                // through AbsoluteAspect rather than acting directly.
                target.authCountersignOnClick();
            }
        });


        // The error banner and its text use the ids rl_error_message and tv_error_message but land
        // in fields with auth-prefixed names.
        target.rl_auth_error_message = Utils.findRequiredViewAsType(view, R.id.rl_error_message, "field 'rl_auth_error_message'", RelativeLayout.class);
        target.tv_auth_error_message = Utils.findRequiredViewAsType(view, R.id.tv_error_message, "field 'tv_auth_error_message'", TextView.class);

        View errorClose = Utils.findRequiredView(view, R.id.iv_error_close, "field 'iv_auth_error_close' and method 'errorCloseOnClick'");
        target.iv_auth_error_close = Utils.castView(errorClose, R.id.iv_error_close, "field 'iv_auth_error_close'", ImageView.class);
        this.errorCloseView = errorClose;
        errorClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.errorCloseOnClick();
            }
        });


        target.tv_auth_info_select_certificate_title = Utils.findRequiredViewAsType(view, R.id.tv_auth_info_select_certificate_title, "field 'tv_auth_info_select_certificate_title'", TextView.class);
        target.tv_auth_info_select_certificate_message = Utils.findRequiredViewAsType(view, R.id.tv_auth_info_select_certificate_message, "field 'tv_auth_info_select_certificate_message'", TextView.class);

        View later = Utils.findRequiredView(view, R.id.tv_auth_info_later, "field 'tv_auth_info_later' and method 'laterOnClick'");
        target.tv_auth_info_later = Utils.castView(later, R.id.tv_auth_info_later, "field 'tv_auth_info_later'", TextView.class);
        this.laterView = later;
        later.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.laterOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        AuthInfoSelectCertificateActivity target = this.target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btn_auth_countersign = null;
        target.rl_auth_error_message = null;
        target.tv_auth_error_message = null;
        target.iv_auth_error_close = null;
        target.tv_auth_info_select_certificate_title = null;
        target.tv_auth_info_select_certificate_message = null;
        target.tv_auth_info_later = null;

        // Detaching the listeners releases the anonymous classes' hold on the activity.
        countersignView.setOnClickListener(null);
        countersignView = null;
        errorCloseView.setOnClickListener(null);
        errorCloseView = null;
        laterView.setOnClickListener(null);
        laterView = null;
    }
}
