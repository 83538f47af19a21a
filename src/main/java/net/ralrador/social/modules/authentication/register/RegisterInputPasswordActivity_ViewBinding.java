/*
 * Connects the password-entry screen's layout to its activity. The constructor looks up each view
 * by id in the given source view and stores it in the activity's fields. Five of those views also
 * get a click listener that calls the matching activity method. The five clickable views are kept
 * in this object's own fields so unbind() can detach their listeners later. unbind() may run only
 * once, because the first call clears the target and a second call throws.
 */
package net.ralrador.social.modules.authentication.register;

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

public class RegisterInputPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value here means the bindings have
     * already been released.
     */
    private RegisterInputPasswordActivity target;

    /**
     * Kept only so unbind() can remove the listener from the cancel view; the other View fields
     * below do the same job for their own clickable views.
     */
    private View cancelView;
    private View showPasswordView;
    private View removePasswordView;
    private View passwordButtonView;
    private View errorCloseView;

    public RegisterInputPasswordActivity_ViewBinding(final RegisterInputPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source, and the description string names
        // both the field and the handler so that error says what was being bound. The single local
        // view is reused for each clickable widget in turn.
        view = Utils.findRequiredView(source, R.id.tv_register_input_password_cancel, "field 'tv_register_input_password_cancel' and method 'upOnClick'");
        target.tv_register_input_password_cancel = Utils.castView(view, R.id.tv_register_input_password_cancel, "field 'tv_register_input_password_cancel'", TextView.class);
        cancelView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a fast double tap does not call upOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upOnClick();
            }
        });
        // Display-only views are looked up and cast in one step, get no listener, and need no
        // saved reference in this class.
        target.tv_register_password_title = Utils.findRequiredViewAsType(source, R.id.tv_register_password_title, "field 'tv_register_password_title'", TextView.class);
        target.tv_register_input_password_message = Utils.findRequiredViewAsType(source, R.id.tv_register_input_password_message, "field 'tv_register_input_password_message'", TextView.class);
        target.iv_register_input_password = Utils.findRequiredViewAsType(source, R.id.iv_register_input_password, "field 'iv_register_input_password'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_register_input_password_show, "field 'iv_register_input_password_show' and method 'showPasswordOnClick'");
        target.iv_register_input_password_show = Utils.castView(view, R.id.iv_register_input_password_show, "field 'iv_register_input_password_show'", ImageView.class);
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPasswordOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_register_input_password_remove, "field 'iv_register_input_password_remove' and method 'removePasswordOnClick'");
        target.iv_register_input_password_remove = Utils.castView(view, R.id.iv_register_input_password_remove, "field 'iv_register_input_password_remove'", ImageView.class);
        removePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removePasswordOnClick();
            }
        });
        target.et_register_input_password = Utils.findRequiredViewAsType(source, R.id.et_register_input_password, "field 'et_register_input_password'", EditText.class);
        // If any required id is missing, construction stops with an exception and the fields
        // assigned before that point stay set.
        view = Utils.findRequiredView(source, R.id.btn_register_input_password, "field 'btn_register_input_password' and method 'butLoginPasswordOnClick'");
        target.btn_register_input_password = Utils.castView(view, R.id.btn_register_input_password, "field 'btn_register_input_password'", Button.class);
        passwordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.butLoginPasswordOnClick();
            }
        });
        target.rl_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_error_message'", RelativeLayout.class);
        target.tv_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_error_message'", TextView.class);
        // The error-close view follows the same pattern: the field assignment and the click
        // handler share one lookup.
        view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_error_close' and method 'passwordErrorCloseOnClick'");
        target.iv_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_error_close'", ImageView.class);
        errorCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordErrorCloseOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first so the activity's fields can still be cleared after this.target
        // is reset.
        RegisterInputPasswordActivity target = this.target;
        // A second unbind() finds a null target and fails loudly instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views; any later use of these
        // fields in the activity will see null.
        target.tv_register_input_password_cancel = null;
        target.tv_register_password_title = null;
        target.tv_register_input_password_message = null;
        target.iv_register_input_password = null;
        target.iv_register_input_password_show = null;
        target.iv_register_input_password_remove = null;
        target.et_register_input_password = null;
        target.btn_register_input_password = null;
        target.rl_error_message = null;
        target.tv_error_message = null;
        target.iv_error_close = null;

        // Each anonymous listener captures the activity, so it is removed from its view before the
        // saved reference is dropped; otherwise the view tree would keep the activity reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        showPasswordView.setOnClickListener(null);
        showPasswordView = null;
        removePasswordView.setOnClickListener(null);
        removePasswordView = null;
        passwordButtonView.setOnClickListener(null);
        passwordButtonView = null;
        errorCloseView.setOnClickListener(null);
        errorCloseView = null;
    }
}
