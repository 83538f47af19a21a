/*
 * Binds a LoginAllinActivity to its layout. The constructor finds each view by id under source,
 * casts it to the expected widget class and stores it in a field of the activity. For clickable
 * views it also attaches a listener that forwards the tap to a no-argument handler on the
 * activity. Eight of those clickable views are also kept in this object's own fields, so unbind
 * can detach their listeners after the activity fields are gone. unbind must follow the
 * constructor and may run only once; it nulls all seventeen activity view fields and removes all
 * eight listeners.
 */
package net.ralrador.social.modules.authentication.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class LoginAllinActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets this to null, and that null is how a second
     * unbind call is detected.
     */
    private LoginAllinActivity target;

    /**
     * Clickable views are held here rather than read back from the activity, because unbind nulls
     * the activity's fields before it detaches these listeners.
     */
    private View viewLogin;
    private View viewPasswordShow;
    private View viewPasswordRemove;
    private View viewUsernameRemove;
    private View viewErrorClose;
    private View viewCancel;
    private View viewConfidentialityAgreement;
    private View viewUserAgreement;

    public LoginAllinActivity_ViewBinding(LoginAllinActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id exists under source or if the view
        // is not of the given class. The quoted text names the field in that error message.
        target.et_login_allin_username = Utils.findRequiredViewAsType(source, R.id.et_login_allin_username, "field 'et_login_allin_username'", AutoCompleteTextView.class);
        target.et_login_allin_password = Utils.findRequiredViewAsType(source, R.id.et_login_allin_password, "field 'et_login_allin_password'", EditText.class);
        target.iv_login_allin_username = Utils.findRequiredViewAsType(source, R.id.iv_login_allin_username, "field 'iv_login_allin_username'", ImageView.class);
        target.iv_login_allin_password = Utils.findRequiredViewAsType(source, R.id.iv_login_allin_password, "field 'iv_login_allin_password'", ImageView.class);
        // Reused holder for each clickable view. The view is found untyped first, so the same
        // reference can be cast into the activity field, saved for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login_allin, "field 'btn_login_allin' and method 'butLoginOnClick'");
        target.btn_login_allin = Utils.castView(view, R.id.btn_login_allin, "field 'btn_login_allin'", Button.class);
        viewLogin = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled
        // it, so a quick double tap on login runs butLoginOnClick once. The guard is shared by all
        // such listeners, so a tap on another bound view in that window is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.butLoginOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_allin_password_show, "field 'iv_login_allin_password_show' and method 'showPWDOnClick'");
        target.iv_login_allin_password_show = Utils.castView(view, R.id.iv_login_allin_password_show, "field 'iv_login_allin_password_show'", ImageView.class);
        viewPasswordShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPWDOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_allin_password_remove, "field 'iv_login_allin_password_remove' and method 'removePasswordOnClick'");
        target.iv_login_allin_password_remove = Utils.castView(view, R.id.iv_login_allin_password_remove, "field 'iv_login_allin_password_remove'", ImageView.class);
        viewPasswordRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removePasswordOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_login_allin_username_remove, "field 'iv_login_allin_username_remove' and method 'removeUsernameOnClick'");
        target.iv_login_allin_username_remove = Utils.castView(view, R.id.iv_login_allin_username_remove, "field 'iv_login_allin_username_remove'", ImageView.class);
        viewUsernameRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeUsernameOnClick();
            }
        });

        // The error banner uses the unprefixed ids rl_error_message, tv_error_message and
        // iv_error_close rather than login_allin ones, so this layout must contain views with
        // exactly those ids. LoginPassActivity_ViewBinding binds the same three ids.
        target.rl_login_allin_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message,"field 'rl_login_allin_error_message'",RelativeLayout.class);
        target.tv_login_allin_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message,"field 'tv_login_allin_error_message'",TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_login_allin_error_close' and method 'ivCloseOnClick'");
        target.iv_login_allin_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_login_allin_error_close'", ImageView.class);
        viewErrorClose = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivCloseOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_allin_cancel, "field 'tv_login_allin_cancel' and method 'loginBackOnClick'");
        target.tv_login_allin_cancel = Utils.castView(view, R.id.tv_login_allin_cancel, "field 'tv_login_allin_cancel'", TextView.class);
        viewCancel = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginBackOnClick();
            }
        });
        // The title has no handler, so it is only looked up and stored.
        target.tv_login_allin_title = Utils.findRequiredViewAsType(source, R.id.tv_login_allin_title,"field 'tv_login_allin_title'",TextView.class);

        // Hint texts a and c are only stored. Texts b and d also route taps to the user agreement
        // and confidentiality agreement handlers.
        target.tv_login_hint_a = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_a,"field 'tv_login_hint_a'",TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_hint_b, "field 'tv_login_hint_b' and method 'userAgreementOnClick'");
        target.tv_login_hint_b = Utils.castView(view, R.id.tv_login_hint_b, "field 'tv_login_hint_b'", TextView.class);
        viewUserAgreement = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userAgreementOnClick();
            }
        });

        target.tv_login_hint_c = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_c,"field 'tv_login_hint_c'",TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_hint_d, "field 'tv_login_hint_d' and method 'confidentialityAgreementOnClick'");
        target.tv_login_hint_d = Utils.castView(view, R.id.tv_login_hint_d, "field 'tv_login_hint_d'", TextView.class);
        viewConfidentialityAgreement = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confidentialityAgreementOnClick();
            }
        });

    }

    @Override
    public void unbind() {
        // The activity is copied to a local before the field is cleared, so the rest of the method
        // can still reach it. For example, in unbind(); unbind(); the second call finds
        // this.target null and throws IllegalStateException.
        LoginAllinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling each view field lets the activity drop its references to the view tree. Activity
        // code that reads these fields after unbind gets null.
        target.et_login_allin_username = null;
        target.et_login_allin_password = null;

        target.iv_login_allin_username = null;
        target.iv_login_allin_password = null;

        target.btn_login_allin = null;
        target.iv_login_allin_password_show = null;
        target.iv_login_allin_password_remove = null;
        target.iv_login_allin_username_remove = null;
        target.rl_login_allin_error_message = null;
        target.tv_login_allin_error_message = null;
        target.iv_login_allin_error_close = null;
        target.tv_login_allin_cancel = null;

        target.tv_login_allin_title = null;

        target.tv_login_hint_a = null;
        target.tv_login_hint_b = null;

        target.tv_login_hint_c = null;
        target.tv_login_hint_d = null;


        // Listeners are removed through the saved views because the activity fields were just
        // nulled. Once detached, a late click on these views no longer reaches a handler on the
        // unbound activity.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewPasswordShow.setOnClickListener(null);
        viewPasswordShow = null;
        viewPasswordRemove.setOnClickListener(null);
        viewPasswordRemove = null;
        viewUsernameRemove.setOnClickListener(null);
        viewUsernameRemove = null;
        viewErrorClose.setOnClickListener(null);
        viewErrorClose = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewConfidentialityAgreement.setOnClickListener(null);
        viewConfidentialityAgreement = null;

    }
}
