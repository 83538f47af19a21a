/*
 * Connects LiveEndVerticalActivity's annotated view fields to the views in the given source layout
 * by id, and sends confirm-button clicks to its close method. unbind undoes this: it clears every
 * field, detaches the listener and can succeed only once.
 */
package net.ralrador.social.modules.mobilelive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class LiveEndVerticalActivity_ViewBinding implements Unbinder {
  private LiveEndVerticalActivity target;

  /**
   * Held separately so unbind can still remove the click listener after the activity's field is
   * nulled.
   */
  private View btnLiveEndSureView;

  public LiveEndVerticalActivity_ViewBinding(final LiveEndVerticalActivity target,
      View source) {
    this.target = target;

    View view;
    target.sl_end_content = Utils.findRequiredViewAsType(source, R.id.sl_end_content, "field 'sl_end_content'", ScrollView.class);
    target.iv_live_end_photo = Utils.findRequiredViewAsType(source, R.id.iv_live_end_photo, "field 'iv_live_end_photo'", ImageView.class);
    target.tv_live_end_name = Utils.findRequiredViewAsType(source, R.id.tv_live_end_name, "field 'tv_live_end_name'", TextView.class);
    target.tv_live_end_introduce = Utils.findRequiredViewAsType(source, R.id.tv_live_end_introduce, "field 'tv_live_end_introduce'", TextView.class);
    target.tv_live_end_number = Utils.findRequiredViewAsType(source, R.id.tv_live_end_number, "field 'tv_live_end_number'", TextView.class);
    target.tv_live_end_time = Utils.findRequiredViewAsType(source, R.id.tv_live_end_time, "field 'tv_live_end_time'", TextView.class);
    // The button is looked up once and used both as the field value and as the click source; the
    // description text names both the field and the method for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_live_end_sure, "field 'btn_live_end_sure' and method 'close'");
    target.btn_live_end_sure = Utils.castView(view, R.id.btn_live_end_sure, "field 'btn_live_end_sure'", Button.class);
    btnLiveEndSureView = view;
    // A debouncing listener drops further taps that arrive before the previous click has been
    // handled, so close is not run twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LiveEndVerticalActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_end_content = null;
    target.iv_live_end_photo = null;
    target.tv_live_end_name = null;
    target.tv_live_end_introduce = null;
    target.tv_live_end_number = null;
    target.tv_live_end_time = null;
    target.btn_live_end_sure = null;

    // Removing the listener releases its reference to the activity, so the view no longer keeps it
    // reachable.
    btnLiveEndSureView.setOnClickListener(null);
    btnLiveEndSureView = null;
  }
}
