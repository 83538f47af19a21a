/*
 * Binds the activity's views by id into its fields and routes brand logo clicks through a
 * debouncing listener to brandOnClick. unbind reverses both, so the activity no longer holds the
 * views.
 */
package net.ralrador.social.modules.campaign;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class CampaignAgendaActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; a null value marks the binding as already
   * released.
   */
  private CampaignAgendaActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View brandLogoView;

  public CampaignAgendaActivity_ViewBinding(final CampaignAgendaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing or wrongly typed view raises an error naming the field
    // given in the description string.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.campaign_time_axis_list = Utils.findRequiredViewAsType(source, R.id.campaign_time_axis_list, "field 'campaign_time_axis_list'", ExpandableListView.class);
    target.tv_campaign_title = Utils.findRequiredViewAsType(source, R.id.tv_campaign_title, "field 'tv_campaign_title'", TextView.class);
    target.tv_campaign_address = Utils.findRequiredViewAsType(source, R.id.tv_campaign_address, "field 'tv_campaign_address'", TextView.class);
    target.tv_campaign_time = Utils.findRequiredViewAsType(source, R.id.tv_campaign_time, "field 'tv_campaign_time'", TextView.class);
    target.tv_campaign_prectice_point = Utils.findRequiredViewAsType(source, R.id.tv_campaign_prectice_point, "field 'tv_campaign_prectice_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_brand_logo, "field 'iv_brand_logo' and method 'brandOnClick'");
    target.iv_brand_logo = Utils.castView(view, R.id.iv_brand_logo, "field 'iv_brand_logo'", ImageView.class);
    brandLogoView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling brandOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.brandOnClick();
      }
    });
    target.ll_no_result = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'll_no_result'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CampaignAgendaActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlContent = null;
    target.campaign_time_axis_list = null;
    target.tv_campaign_title = null;
    target.tv_campaign_address = null;
    target.tv_campaign_time = null;
    target.tv_campaign_prectice_point = null;
    target.iv_brand_logo = null;
    target.ll_no_result = null;

    brandLogoView.setOnClickListener(null);
    brandLogoView = null;
  }
}
