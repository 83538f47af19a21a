/*
 * Connects PersonalSecurityUpdatePasswordActivity to its inflated layout through ButterKnife's
 * Unbinder contract. The constructor looks up each required view by resource id, casts it to the
 * field's declared type and stores it on the activity. For the eight clickable views it also keeps
 * the view in a private field and attaches a debouncing listener that forwards the click to a
 * named activity method. unbind reverses both steps and may run only once, because it clears the
 * activity reference that a second call checks.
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
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class PersonalSecurityUpdatePasswordActivity_ViewBinding implements Unbinder {
    private PersonalSecurityUpdatePasswordActivity target;

    /**
     * Each clickable view is kept here as well as on the activity, so unbind can still detach its
     * listener after the activity's own field has been nulled.
     */
    private View viewPresentPasswordShow;
    private View viewPresentPasswordRemove;
    private View viewPasswordRemove;
    private View viewPasswordShow;
    private View viewPasswordTwoShow;
    private View viewPasswordTwoRemove;
    private View viewCommit;
    private View viewErrorClose;

    /**
     * The target is final because every anonymous listener below captures it. If an id is missing
     * from source or a view has the wrong class, the Utils lookup throws, and the quoted
     * description names the field and, for clickable views, the handler method.
     */
    public PersonalSecurityUpdatePasswordActivity_ViewBinding(final PersonalSecurityUpdatePasswordActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: findRequiredView returns the plain View, so the same
        // object can be cast into the activity field and also stored for unbind.
        View view;
        target.tv_personal_security_update_present_password = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_update_present_password, "field 'tv_personal_security_update_present_password'", TextView.class);
        target.et_personal_security_update_present_password = Utils.findRequiredViewAsType(source, R.id.et_personal_security_update_present_password, "field 'et_personal_security_update_present_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_personal_security_update_present_password_show, "field 'iv_personal_security_update_present_password_show' and method 'showPasswordPresentOnClick'");
        target.iv_personal_security_update_present_password_show = Utils.castView(view, R.id.iv_personal_security_update_present_password_show, "field 'iv_personal_security_update_present_password_show'", ImageView.class);
        viewPresentPasswordShow = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a fast double tap does not call showPasswordPresentOnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPasswordPresentOnClick();
            }
        });
        // Same find, cast, store and listen sequence for the current-password remove icon,
        // forwarding to removePasswordPresentOnClick.
        view = Utils.findRequiredView(source, R.id.iv_personal_security_update_present_password_remove, "field 'iv_personal_security_update_present_password_remove' and method 'removePasswordPresentOnClick'");
        target.iv_personal_security_update_present_password_remove = Utils.castView(view, R.id.iv_personal_security_update_present_password_remove, "field 'iv_personal_security_update_present_password_remove'", ImageView.class);
        viewPresentPasswordRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removePasswordPresentOnClick();
            }
        });
        // The second group mirrors the first (label, edit text, remove icon, show icon), here with
        // the remove icon bound before the show icon.
        target.tv_personal_security_update_password = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_update_password, "field 'tv_personal_security_update_password'", TextView.class);
        target.et_personal_security_update_password = Utils.findRequiredViewAsType(source, R.id.et_personal_security_update_password, "field 'et_personal_security_update_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_personal_security_update_password_remove, "field 'iv_personal_security_update_password_remove' and method 'removePasswordOnClick'");
        target.iv_personal_security_update_password_remove = Utils.castView(view, R.id.iv_personal_security_update_password_remove, "field 'iv_personal_security_update_password_remove'", ImageView.class);
        viewPasswordRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removePasswordOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal_security_update_password_show, "field 'iv_personal_security_update_password_show' and method 'showPasswordOnClick'");
        target.iv_personal_security_update_password_show = Utils.castView(view, R.id.iv_personal_security_update_password_show, "field 'iv_personal_security_update_password_show'", ImageView.class);
        viewPasswordShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPasswordOnClick();
            }
        });
        // The third group uses the ids ending in _two and follows the same pattern, each icon
        // forwarding to its own *TwoOnClick method.
        target.tv_personal_security_update_password_two = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_update_password_two, "field 'tv_personal_security_update_password_two'", TextView.class);
        target.et_personal_security_update_password_two = Utils.findRequiredViewAsType(source, R.id.et_personal_security_update_password_two, "field 'et_personal_security_update_password_two'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_personal_security_update_password_show_two, "field 'iv_personal_security_update_password_show_two' and method 'showPasswordTwoOnClick'");
        target.iv_personal_security_update_password_show_two = Utils.castView(view, R.id.iv_personal_security_update_password_show_two, "field 'iv_personal_security_update_password_show_two'", ImageView.class);
        viewPasswordTwoShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPasswordTwoOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal_security_update_password_remove_two, "field 'iv_personal_security_update_password_remove_two' and method 'removePasswordTwoOnClick'");
        target.iv_personal_security_update_password_remove_two = Utils.castView(view, R.id.iv_personal_security_update_password_remove_two, "field 'iv_personal_security_update_password_remove_two'", ImageView.class);
        viewPasswordTwoRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removePasswordTwoOnClick();
            }
        });
        // The submit button is bound as a Button, and its debounced click keeps a fast double tap
        // from reaching commitOnClick twice.
        view = Utils.findRequiredView(source, R.id.btn_personal_security_update_password, "field 'btn_personal_security_update_password' and method 'commitOnClick'");
        target.btn_personal_security_update_password = Utils.castView(view, R.id.btn_personal_security_update_password, "field 'btn_personal_security_update_password'", Button.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitOnClick();
            }
        });
        // The error container and its message text are plain fields with no listener; only the
        // close icon below forwards a click, to passwordErrorCloseOnClick.
        target.rl_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_error_message'", RelativeLayout.class);
        target.tv_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_error_message'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_error_close' and method 'passwordErrorCloseOnClick'");
        target.iv_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_error_close'", ImageView.class);
        viewErrorClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordErrorCloseOnClick();
            }
        });
        // The title is looked up last, but like every other view here it is required, so
        // construction fails before returning if it is absent.
        target.tv_personal_security_update_password_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_update_password_title, "field 'tv_personal_security_update_password_title'", TextView.class);
    }

    /**
     * May be called at most once; afterwards the activity's bound view fields are null and must
     * not be used.
     */
    @Override
    public void unbind() {
        PersonalSecurityUpdatePasswordActivity target = this.target;
        // A second call finds the target already null and fails fast instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even if a later step throws, any further unbind
        // call is rejected.
        this.target = null;

        // Nulling the activity's fields drops its references into the view tree, so those views
        // can be collected with the layout.
        target.tv_personal_security_update_present_password = null;
        target.et_personal_security_update_present_password = null;
        target.iv_personal_security_update_present_password_show = null;
        target.iv_personal_security_update_present_password_remove = null;
        target.tv_personal_security_update_password = null;
        target.et_personal_security_update_password = null;
        target.iv_personal_security_update_password_remove = null;
        target.iv_personal_security_update_password_show = null;
        target.tv_personal_security_update_password_two = null;
        target.et_personal_security_update_password_two = null;
        target.iv_personal_security_update_password_show_two = null;
        target.iv_personal_security_update_password_remove_two = null;
        target.btn_personal_security_update_password = null;
        target.rl_error_message = null;
        target.tv_error_message = null;
        target.iv_error_close = null;
        target.tv_personal_security_update_password_title = null;

        // Removing each listener breaks the path from the view back through the anonymous listener
        // to the activity. This is only possible because the views were stored in this object,
        // since the activity fields are already null.
        viewPresentPasswordShow.setOnClickListener(null);
        viewPresentPasswordShow = null;
        viewPresentPasswordRemove.setOnClickListener(null);
        viewPresentPasswordRemove = null;
        viewPasswordRemove.setOnClickListener(null);
        viewPasswordRemove = null;
        viewPasswordShow.setOnClickListener(null);
        viewPasswordShow = null;
        viewPasswordTwoShow.setOnClickListener(null);
        viewPasswordTwoShow = null;
        viewPasswordTwoRemove.setOnClickListener(null);
        viewPasswordTwoRemove = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewErrorClose.setOnClickListener(null);
        viewErrorClose = null;
    }
}
