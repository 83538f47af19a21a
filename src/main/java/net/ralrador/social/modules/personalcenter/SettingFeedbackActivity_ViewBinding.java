/*
 * ButterKnife binding for SettingFeedbackActivity. The constructor looks up the three views in
 * source and attaches a debounced click listener that calls btnOnClick. unbind reverses all of
 * this.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

/**
 *  设置的意见反馈界面 ButterKnife实现
 */
public class SettingFeedbackActivity_ViewBinding implements Unbinder {
  private SettingFeedbackActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the target's button field has
   * been cleared.
   */
  private View btnSettingFeedbackView;

  public SettingFeedbackActivity_ViewBinding(SettingFeedbackActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.et_setting_feedback = Utils.findRequiredViewAsType(source, R.id.et_setting_feedback, "field 'et_setting_feedback'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_setting_feedback, "field 'btn_setting_feedback' and method 'btnOnClick'");
    target.btn_setting_feedback = Utils.castView(view, R.id.btn_setting_feedback, "field 'btn_setting_feedback'", Button.class);
    btnSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClick();
      }
    });
    target.tv_setting_feedback = Utils.findRequiredViewAsType(source, R.id.tv_setting_feedback, "field 'tv_setting_feedback'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingFeedbackActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_setting_feedback = null;
    target.btn_setting_feedback = null;
    target.tv_setting_feedback = null;

    btnSettingFeedbackView.setOnClickListener(null);
    btnSettingFeedbackView = null;
  }
}
