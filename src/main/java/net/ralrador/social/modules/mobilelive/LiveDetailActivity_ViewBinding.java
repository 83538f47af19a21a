/*
 * Links a LiveDetailActivity's view fields, and one click handler, to views in a source view
 * through ButterKnife. The constructor looks up each view by id, checks its type and stores it on
 * the target. The appointment-cancel text view also gets a debouncing click listener that calls
 * target.cancelLive. unbind reverses this once: it clears every field the constructor set, removes
 * that listener and drops the target, and any later call throws.
 */
package net.ralrador.social.modules.mobilelive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a repeated unbind can be detected.
   */
  private LiveDetailActivity target;

  /**
   * Keeps the cancel view so unbind can still remove its listener after the target's field has
   * been nulled.
   */
  private View cancelView;

  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing from
    // the layout or the view has another type, so layout and field types must agree.
    target.ll_live_detail_have_image = Utils.findRequiredViewAsType(source, R.id.ll_live_detail_have_image, "field 'll_live_detail_have_image'", LinearLayout.class);
    target.iv_live_detail_logo = Utils.findRequiredViewAsType(source, R.id.iv_live_detail_logo, "field 'iv_live_detail_logo'", ImageView.class);
    target.tv_live_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_title, "field 'tv_live_detail_title'", TextView.class);
    target.tv_live_detail_no_imgae_title = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_no_imgae_title, "field 'tv_live_detail_no_imgae_title'", TextView.class);
    target.tv_live_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_time, "field 'tv_live_detail_time'", TextView.class);
    target.tv_live_total_time = Utils.findRequiredViewAsType(source, R.id.tv_live_total_time, "field 'tv_live_total_time'", TextView.class);
    target.tv_live_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_type, "field 'tv_live_detail_type'", TextView.class);
    target.sv_draft_abandon = Utils.findRequiredViewAsType(source, R.id.sv_draft_abandon, "field 'sv_draft_abandon'", ScrollView.class);
    target.ll_live_begin_notice_line = Utils.findRequiredViewAsType(source, R.id.ll_live_begin_notice_line, "field 'll_live_begin_notice_line'", LinearLayout.class);
    target.ll_live_begin_notice = Utils.findRequiredViewAsType(source, R.id.ll_live_begin_notice, "field 'll_live_begin_notice'", LinearLayout.class);
    target.tv_live_detail_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_notice, "field 'tv_live_detail_notice'", TextView.class);
    target.ll_live_number_people = Utils.findRequiredViewAsType(source, R.id.ll_live_number_people, "field 'll_live_number_people'", LinearLayout.class);
    target.tv_live_detail_total_number = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_total_number, "field 'tv_live_detail_total_number'", TextView.class);
    target.tv_live_detail_meanwhile_number = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_meanwhile_number, "field 'tv_live_detail_meanwhile_number'", TextView.class);
    target.btn_live_detail_appointment = Utils.findRequiredViewAsType(source, R.id.btn_live_detail_appointment, "field 'btn_live_detail_appointment'", Button.class);
    // The cancel view is looked up once and shared by the field and the listener; its description
    // names both the field and cancelLive, so a missing view reports the method too.
    view = Utils.findRequiredView(source, R.id.tv_live_detail_appointment_cancel, "field 'tv_live_detail_appointment_cancel' and method 'cancelLive'");
    target.tv_live_detail_appointment_cancel = Utils.castView(view, R.id.tv_live_detail_appointment_cancel, "field 'tv_live_detail_appointment_cancel'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so quick repeated taps call cancelLive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelLive();
      }
    });
    target.tv_live_detail_big_title = Utils.findRequiredViewAsType(source, R.id.tv_live_detail_big_title, "field 'tv_live_detail_big_title'", TextView.class);
    target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
    target.tv_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_detail_type, "field 'tv_detail_type'", TextView.class);
    target.tv_live_hint_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_hint_notice, "field 'tv_live_hint_notice'", TextView.class);
    target.tv_detail_people_num = Utils.findRequiredViewAsType(source, R.id.tv_detail_people_num, "field 'tv_detail_people_num'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveDetailActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_live_detail_have_image = null;
    target.iv_live_detail_logo = null;
    target.tv_live_detail_title = null;
    target.tv_live_detail_no_imgae_title = null;
    target.tv_live_detail_time = null;
    target.tv_live_total_time = null;
    target.tv_live_detail_type = null;
    target.sv_draft_abandon = null;
    target.ll_live_begin_notice_line = null;
    target.ll_live_begin_notice = null;
    target.tv_live_detail_notice = null;
    target.ll_live_number_people = null;
    target.tv_live_detail_total_number = null;
    target.tv_live_detail_meanwhile_number = null;
    target.btn_live_detail_appointment = null;
    target.tv_live_detail_appointment_cancel = null;
    target.tv_live_detail_big_title = null;
    target.tv_detail_time = null;
    target.tv_detail_type = null;
    target.tv_live_hint_notice = null;
    target.tv_detail_people_num = null;

    // Dropping the listener means the cancel view no longer reaches the activity through it.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
