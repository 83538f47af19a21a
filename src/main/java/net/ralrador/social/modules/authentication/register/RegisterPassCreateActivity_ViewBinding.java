/*
 * Wires the password-creation registration screen's views to RegisterPassCreateActivity. The
 * constructor looks up each required view under the given root, stores it in the activity's
 * fields, and attaches click handlers that forward to the activity's handler methods. Views that
 * carry a click handler are also kept in private fields so that unbind can detach their listeners
 * later. The constructor must run after the layout is inflated, and unbind may be called only once
 * afterwards; it clears both the activity's view fields and the retained listener views.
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

/**
 * Implements Unbinder so the owner can release the bindings; the target reference is held only
 * until unbind.
 */
public class RegisterPassCreateActivity_ViewBinding implements
        Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private RegisterPassCreateActivity target;

    /**
     * source is the root whose descendants are searched. Every id here is required, so a layout
     * lacking any of them fails binding at construction instead of leaving a null field.
     */
    public RegisterPassCreateActivity_ViewBinding(RegisterPassCreateActivity target, View source) {
        this.target = target;

        // Reused scratch reference for each view that needs both a field and a click listener.
        View view;
        // The description string only feeds the error message when the view is absent; it names
        // the field and method that depend on this id.
        view = Utils.findRequiredView(source, R.id.tv_register_pass_create_cancel, "field 'mTextViewCancel' and method 'cancelOnClick'");
        // castView checks the found view against TextView and fails with a similarly descriptive
        // message on a type mismatch.
        target.mTextViewCancel = Utils.castView(view, R.id.tv_register_pass_create_cancel, "field 'mTextViewCancel'", TextView.class);
        // Retained so unbind can remove the listener from this exact view.
        viewCancel = view;
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one has been dispatched, so a double tap calls cancelOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Inside the listener, target resolves to the captured constructor parameter,
                // which shadows the field. Clearing this.target in unbind does not by itself stop
                // this call; removing the listener does.
                target.cancelOnClick();
            }
        });
        // Views with no click handler are looked up and cast in one call and are not kept for
        // unbinding.
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_pass_create_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.tv_register_pass_create_message, "field 'mTextViewMessage'", TextView.class);
        target.mImageViewAccount = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_create_account, "field 'mImageViewAccount'", ImageView.class);
        target.mEditTextAccount = Utils.findRequiredViewAsType(source, R.id.et_register_pass_create_account, "field 'mEditTextAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_register_pass_create_account_remove, "field 'mImageViewAccountRemove' and method 'accountRemoveOnClick'");
        target.mImageViewAccountRemove = Utils.castView(view, R.id.iv_register_pass_create_account_remove, "field 'mImageViewAccountRemove'", ImageView.class);
        viewAccountRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.accountRemoveOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_pass_create_code_get, "field 'mButtonVerificationCode' and method 'getVerificationCodeOnClick'");
        target.mButtonVerificationCode = Utils.castView(view, R.id.btn_register_pass_create_code_get, "field 'mButtonVerificationCode'", Button.class);
        viewVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerificationCodeOnClick();
            }
        });
        target.mImageViewVerificationCode = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_create_code, "field 'mImageViewVerificationCode'", ImageView.class);
        target.mEditTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_register_pass_create_code, "field 'mEditTextVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_register_pass_create_code_remove, "field 'mImageViewVerificationCodeRemove' and method 'codeRemoveOnClick'");
        target.mImageViewVerificationCodeRemove = Utils.castView(view, R.id.iv_register_pass_create_code_remove, "field 'mImageViewVerificationCodeRemove'", ImageView.class);
        viewVerificationCodeRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.codeRemoveOnClick();
            }
        });
        target.mImageViewPassword = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_create_password, "field 'mImageViewPassword'", ImageView.class);
        target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_register_pass_create_password, "field 'mEditTextPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_register_pass_create_password_remove, "field 'mImageViewPasswordRemove' and method 'passwordRemoveOnClick'");
        target.mImageViewPasswordRemove = Utils.castView(view, R.id.iv_register_pass_create_password_remove, "field 'mImageViewPasswordRemove'", ImageView.class);
        viewPasswordRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordRemoveOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_register_pass_create_password_show, "field 'mImageViewPasswordShow' and method 'showPassWordOnClick'");
        target.mImageViewPasswordShow = Utils.castView(view, R.id.iv_register_pass_create_password_show, "field 'mImageViewPasswordShow'", ImageView.class);
        viewPasswordShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPassWordOnClick();
            }
        });
        // mButtonCreate and createOnClick are tied to the btn_register_pass_create_code id, so a
        // layout change must keep that id on the create button.
        view = Utils.findRequiredView(source, R.id.btn_register_pass_create_code, "field 'mButtonCreate' and method 'createOnClick'");
        target.mButtonCreate = Utils.castView(view, R.id.btn_register_pass_create_code, "field 'mButtonCreate'", Button.class);
        viewCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_pass_create_exists, "field 'mTextViewExists' and method 'existsOnClick'");
        target.mTextViewExists = Utils.castView(view, R.id.tv_register_pass_create_exists, "field 'mTextViewExists'", TextView.class);
        viewExists = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.existsOnClick();
            }
        });
        // The error banner ids carry no screen prefix. The same ids are bound in
        // RegisterSetPhoneActivity_ViewBinding, so both layouts must define views under these ids.
        target.mRelativeLayoutErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRelativeLayoutErrorMessage'", RelativeLayout.class);
        target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTextViewErrorMessage'", TextView.class);
        // Only a click handler is bound here. The activity keeps no field for the close icon, so
        // only viewErrorClose refers to it.
        view = Utils.findRequiredView(source, R.id.iv_error_close, "method 'errorCloseOnClick'");
        viewErrorClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.errorCloseOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterPassCreateActivity target = this.target;
        // A second call throws rather than passing silently, because the first call already
        // cleared target.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The field is cleared before the view fields so any later call hits the check above,
        // while the local copy finishes this pass.
        this.target = null;

        // Each bound field is nulled so the activity no longer holds the view hierarchy; code that
        // touches these fields after unbind gets a NullPointerException.
        target.mTextViewCancel = null;
        target.mTextViewTitle = null;
        target.mTextViewMessage = null;
        target.mImageViewAccount = null;
        target.mEditTextAccount = null;
        target.mImageViewAccountRemove = null;
        target.mButtonVerificationCode = null;
        target.mImageViewVerificationCode = null;
        target.mEditTextVerificationCode = null;
        target.mImageViewVerificationCodeRemove = null;
        target.mImageViewPassword = null;
        target.mEditTextPassword = null;
        target.mImageViewPasswordRemove = null;
        target.mImageViewPasswordShow = null;
        target.mButtonCreate = null;
        target.mTextViewExists = null;
        target.mRelativeLayoutErrorMessage = null;
        target.mTextViewErrorMessage = null;

        // Removing each listener drops the anonymous instance that captured the activity; the
        // retained view field is then cleared too.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewAccountRemove.setOnClickListener(null);
        viewAccountRemove = null;
        viewVerificationCode.setOnClickListener(null);
        viewVerificationCode = null;
        viewVerificationCodeRemove.setOnClickListener(null);
        viewVerificationCodeRemove = null;
        viewPasswordRemove.setOnClickListener(null);
        viewPasswordRemove = null;
        viewPasswordShow.setOnClickListener(null);
        viewPasswordShow = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
        viewExists.setOnClickListener(null);
        viewExists = null;
        viewErrorClose.setOnClickListener(null);
        viewErrorClose = null;
    }

    /**
     * One retained view per click binding, nine in all, each set in the constructor and cleared in
     * unbind.
     */
    private View viewCancel;
    private View viewAccountRemove;
    private View viewVerificationCode;
    private View viewVerificationCodeRemove;
    private View viewPasswordRemove;
    private View viewPasswordShow;
    private View viewCreate;
    private View viewExists;
    private View viewErrorClose;
}
