/*
 * Binds the views and click handlers of BrandMessageActivity: the constructor finds four views in
 * the source view, stores them in the activity's fields, and routes clicks on the cancel text and
 * send button to onCancel and onSend. unbind reverses this by clearing the fields and detaching
 * both listeners, and it may run only once per binding.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class BrandMessageActivity_ViewBinding implements Unbinder {
  private BrandMessageActivity target;

  /**
   * Keeps the cancel view itself, apart from the activity field, so unbind can detach its listener
   * after the field has been nulled.
   */
  private View viewTvCancel;

  private View viewBtnSend;

  public BrandMessageActivity_ViewBinding(final BrandMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    // Utils.findRequiredView throws if the layout has no such id, so a missing view fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onCancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts after
    // the previous click has run, so a quick double tap calls onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onSend'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend(v);
      }
    });
  }

  @Override
  public void unbind() {
    BrandMessageActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mBtnSend = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
