/*
 * Binds a RegisterValidateActivity to its layout. The constructor finds fifteen required views by
 * id, assigns them to the activity's fields, and attaches debounced click listeners that call
 * openInput, codeOnClick, errorCloseOnClick and registerBackOnClick. A View reference is kept for
 * each of the four clickable views so unbind can detach their listeners. unbind nulls every bound
 * field, clears those listeners, and can run only once.
 */
package net.ralrador.social.modules.authentication.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class RegisterValidateActivity_ViewBinding implements Unbinder {
  private RegisterValidateActivity target;

  /**
   * Views kept only so unbind can remove the click listeners set in the constructor.
   */
  private View llRegCodeView;

  private View tvRegCode3View;

  private View ivErrorCloseView;

  private View tvRegValidateUpView;

  public RegisterValidateActivity_ViewBinding(final RegisterValidateActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup result serves both the field cast and the
    // listener.
    View view;
    target.tv_reg_validate_title = Utils.findRequiredViewAsType(source, R.id.tv_reg_validate_title, "field 'tv_reg_validate_title'", TextView.class);
    target.tv_reg_validate_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_reg_validate_phone_number, "field 'tv_reg_validate_phone_number'", TextView.class);
    // Tapping the code row calls openInput; the description text names the field and the method
    // for the error raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_reg_code, "field 'll_reg_code' and method 'openInput'");
    target.ll_reg_code = Utils.castView(view, R.id.ll_reg_code, "field 'll_reg_code'", LinearLayout.class);
    llRegCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openInput();
      }
    });
    // et_reg_code and the code TextViews below get no listener; only the four views stored in
    // fields do.
    target.et_reg_code = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'et_reg_code'", EditText.class);
    target.tv_reg_code_a = Utils.findRequiredViewAsType(source, R.id.tv_reg_code_a, "field 'tv_reg_code_a'", TextView.class);
    target.tv_reg_code_b = Utils.findRequiredViewAsType(source, R.id.tv_reg_code_b, "field 'tv_reg_code_b'", TextView.class);
    target.tv_reg_code_c = Utils.findRequiredViewAsType(source, R.id.tv_reg_code_c, "field 'tv_reg_code_c'", TextView.class);
    target.tv_reg_code_d = Utils.findRequiredViewAsType(source, R.id.tv_reg_code_d, "field 'tv_reg_code_d'", TextView.class);
    target.tv_reg_code1 = Utils.findRequiredViewAsType(source, R.id.tv_reg_code1, "field 'tv_reg_code1'", TextView.class);
    target.tv_reg_code2 = Utils.findRequiredViewAsType(source, R.id.tv_reg_code2, "field 'tv_reg_code2'", TextView.class);
    // tv_reg_code3 is the only code text that reacts to clicks, calling codeOnClick.
    view = Utils.findRequiredView(source, R.id.tv_reg_code3, "field 'tv_reg_code3' and method 'codeOnClick'");
    target.tv_reg_code3 = Utils.castView(view, R.id.tv_reg_code3, "field 'tv_reg_code3'", TextView.class);
    tvRegCode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeOnClick();
      }
    });
    // The error banner fields bind to rl_error_message, tv_error_message and iv_error_close, whose
    // names differ from the field names, so search by id when editing the layout.
    target.rl_reg_validate_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_reg_validate_error_message'", RelativeLayout.class);
    target.tv_reg_validate_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_reg_validate_error_message'", TextView.class);
    // Closing the error banner calls errorCloseOnClick.
    view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_reg_validate_error_close' and method 'errorCloseOnClick'");
    target.iv_reg_validate_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_reg_validate_error_close'", ImageView.class);
    ivErrorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errorCloseOnClick();
      }
    });
    // The up/back text calls registerBackOnClick.
    view = Utils.findRequiredView(source, R.id.tv_reg_validate_up, "field 'tv_reg_validate_up' and method 'registerBackOnClick'");
    target.tv_reg_validate_up = Utils.castView(view, R.id.tv_reg_validate_up, "field 'tv_reg_validate_up'", TextView.class);
    tvRegValidateUpView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerBackOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterValidateActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the activity drops its view references.
    target.tv_reg_validate_title = null;
    target.tv_reg_validate_phone_number = null;
    target.ll_reg_code = null;
    target.et_reg_code = null;
    target.tv_reg_code_a = null;
    target.tv_reg_code_b = null;
    target.tv_reg_code_c = null;
    target.tv_reg_code_d = null;
    target.tv_reg_code1 = null;
    target.tv_reg_code2 = null;
    target.tv_reg_code3 = null;
    target.rl_reg_validate_error_message = null;
    target.tv_reg_validate_error_message = null;
    target.iv_reg_validate_error_close = null;
    target.tv_reg_validate_up = null;

    // The listener views are cleared after the fields; until then they still hold listeners that
    // would call back into the activity.
    llRegCodeView.setOnClickListener(null);
    llRegCodeView = null;
    tvRegCode3View.setOnClickListener(null);
    tvRegCode3View = null;
    ivErrorCloseView.setOnClickListener(null);
    ivErrorCloseView = null;
    tvRegValidateUpView.setOnClickListener(null);
    tvRegValidateUpView = null;
  }
}
