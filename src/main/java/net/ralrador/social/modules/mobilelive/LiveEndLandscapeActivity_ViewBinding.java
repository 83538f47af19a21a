/*
 * Links LiveEndLandscapeActivity's view fields to views in a source view, and routes clicks on the
 * confirm button to target.close through a debouncing listener. Each lookup checks id and view
 * type and throws with the quoted field description on a mismatch. unbind may run once: it nulls
 * every field it set and the target, removes the button's listener, and throws on any later call.
 */
package net.ralrador.social.modules.mobilelive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class LiveEndLandscapeActivity_ViewBinding implements Unbinder {
  private LiveEndLandscapeActivity target;

  /**
   * Kept so unbind can clear the confirm button's listener.
   */
  private View sureView;

  public LiveEndLandscapeActivity_ViewBinding(final LiveEndLandscapeActivity target, View source) {
    this.target = target;

    View view;
    target.ll_end_content = Utils.findRequiredViewAsType(source, R.id.ll_end_content, "field 'll_end_content'", LinearLayout.class);
    target.iv_live_end_photo = Utils.findRequiredViewAsType(source, R.id.iv_live_end_photo, "field 'iv_live_end_photo'", ImageView.class);
    target.tv_live_end_name = Utils.findRequiredViewAsType(source, R.id.tv_live_end_name, "field 'tv_live_end_name'", TextView.class);
    target.tv_live_end_introduce = Utils.findRequiredViewAsType(source, R.id.tv_live_end_introduce, "field 'tv_live_end_introduce'", TextView.class);
    target.tv_live_end_number = Utils.findRequiredViewAsType(source, R.id.tv_live_end_number, "field 'tv_live_end_number'", TextView.class);
    target.tv_live_end_time = Utils.findRequiredViewAsType(source, R.id.tv_live_end_time, "field 'tv_live_end_time'", TextView.class);
    // The confirm button is looked up once and used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_live_end_sure, "field 'btn_live_end_sure' and method 'close'");
    target.btn_live_end_sure = Utils.castView(view, R.id.btn_live_end_sure, "field 'btn_live_end_sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LiveEndLandscapeActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_end_content = null;
    target.iv_live_end_photo = null;
    target.tv_live_end_name = null;
    target.tv_live_end_introduce = null;
    target.tv_live_end_number = null;
    target.tv_live_end_time = null;
    target.btn_live_end_sure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
