/*
 * Binds the phone-binding screen's views to RegisterSetPhoneActivity. The constructor finds each
 * required view under the root, stores it in the activity's fields, and routes clicks on four of
 * them to the activity's handlers through debouncing listeners. Those four views are also kept
 * here so unbind can clear their listeners after nulling the activity's ten view fields; unbind
 * may run only once.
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

public class RegisterSetPhoneActivity_ViewBinding implements
        Unbinder {
    /**
     * Cleared by unbind; null means the bindings are gone, and a further unbind throws.
     */
    private RegisterSetPhoneActivity target;

    /**
     * Every id is required; a missing view or a wrong type fails here with a message naming the
     * field and handler.
     */
    public RegisterSetPhoneActivity_ViewBinding(RegisterSetPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.et_reg_set_phone = Utils.findRequiredViewAsType(source, R.id.et_reg_set_phone, "field 'et_reg_set_phone'", EditText.class);
        target.iv_reg_set_phone = Utils.findRequiredViewAsType(source, R.id.iv_reg_set_phone, "field 'iv_reg_set_phone'", ImageView.class);
        // The clear icon is both stored in the activity and wired to removePhoneOnClick, so it
        // goes through findRequiredView and then castView rather than a single call.
        view = Utils.findRequiredView(source, R.id.iv_reg_set_phone_remove, "field 'iv_reg_set_phone_remove' and method 'removePhoneOnClick'");
        target.iv_reg_set_phone_remove = Utils.castView(view, R.id.iv_reg_set_phone_remove, "field 'iv_reg_set_phone_remove'", ImageView.class);
        viewPhoneRemove = view;
        // Two taps in quick succession reach removePhoneOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removePhoneOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reg_set_phone_up, "field 'tv_reg_set_phone_up' and method 'regSetPhoneUpOnClick'");
        target.tv_reg_set_phone_up = Utils.castView(view, R.id.tv_reg_set_phone_up, "field 'tv_reg_set_phone_up'", TextView.class);
        viewPhoneUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.regSetPhoneUpOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reg_set_phone, "field 'btn_reg_set_phone' and method 'regSetPhoneNextOnClick'");
        target.btn_reg_set_phone = Utils.castView(view, R.id.btn_reg_set_phone, "field 'btn_reg_set_phone'", Button.class);
        viewPhoneNext = view;
        // The debounce keeps a double tap from calling regSetPhoneNextOnClick twice; the handler's
        // own button disabling covers later taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.regSetPhoneNextOnClick();
            }
        });
        // The error banner ids are the same ones used in RegisterPassCreateActivity_ViewBinding,
        // so this layout must also provide views under them.
        target.rl_reg_phone_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_reg_phone_error_message'", RelativeLayout.class);
        target.tv_reg_phone_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_reg_phone_error_message'", TextView.class);
        // The close icon both fills iv_reg_phone_error_close and triggers regPhoneErrorOnClick,
        // which the activity also calls itself whenever the text changes.
        view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_reg_phone_error_close' and method 'regPhoneErrorOnClick'");
        target.iv_reg_phone_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_reg_phone_error_close'", ImageView.class);
        viewErrorClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.regPhoneErrorOnClick();
            }
        });
        target.tv_reg_set_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_reg_set_phone_title, "field 'tv_reg_set_phone_title'", TextView.class);
        target.tv_reg_set_phone_message = Utils.findRequiredViewAsType(source, R.id.tv_reg_set_phone_message, "field 'tv_reg_set_phone_message'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterSetPhoneActivity target = this.target;
        // A second call fails fast because the first call cleared target.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // The activity's ten view fields are nulled so it no longer holds the views.
        target.et_reg_set_phone = null;
        target.iv_reg_set_phone = null;
        target.iv_reg_set_phone_remove = null;
        target.tv_reg_set_phone_up = null;
        target.btn_reg_set_phone = null;
        target.rl_reg_phone_error_message = null;
        target.tv_reg_phone_error_message = null;
        target.iv_reg_phone_error_close = null;
        target.tv_reg_set_phone_title = null;
        target.tv_reg_set_phone_message = null;

        // Listeners are removed so the anonymous instances, which captured the activity, are
        // released along with the views.
        viewPhoneRemove.setOnClickListener(null);
        viewPhoneRemove = null;
        viewPhoneUp.setOnClickListener(null);
        viewPhoneUp = null;
        viewPhoneNext.setOnClickListener(null);
        viewPhoneNext = null;
        viewErrorClose.setOnClickListener(null);
        viewErrorClose = null;
    }

    /**
     * One retained view per click binding, four in total, all set by the constructor and cleared
     * by unbind.
     */
    private View viewPhoneRemove;
    private View viewPhoneUp;
    private View viewPhoneNext;
    private View viewErrorClose;
}
