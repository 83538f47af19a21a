/*
 * Sets the four view fields of CampaignPrecticeActivity from a source view by id, and clears them
 * again on unbind.
 */
package net.ralrador.social.modules.campaign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

/**
 *演练会
 */
public class CampaignPrecticeActivity_ViewBinding implements Unbinder {
  private CampaignPrecticeActivity target;

  /**
   * Each lookup requires a view with that id and type; the quoted field name is used in the error
   * raised when one is missing.
   */
  public CampaignPrecticeActivity_ViewBinding(CampaignPrecticeActivity target, View source) {
    this.target = target;

    target.tv_campaign_prectice_title = Utils.findRequiredViewAsType(source, R.id.tv_campaign_prectice_title, "field 'tv_campaign_prectice_title'", TextView.class);
    target.tv_campaign_prectice_address = Utils.findRequiredViewAsType(source, R.id.tv_campaign_prectice_address, "field 'tv_campaign_prectice_address'", TextView.class);
    target.tv_campaign_prectice_time = Utils.findRequiredViewAsType(source, R.id.tv_campaign_prectice_time, "field 'tv_campaign_prectice_time'", TextView.class);
    target.rv_campaign_prectice = Utils.findRequiredViewAsType(source, R.id.rv_campaign_prectice, "field 'rv_campaign_prectice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CampaignPrecticeActivity target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding first drops its reference to the activity, then nulls each view field, so the
    // activity stops holding the views.
    this.target = null;

    target.tv_campaign_prectice_title = null;
    target.tv_campaign_prectice_address = null;
    target.tv_campaign_prectice_time = null;
    target.rv_campaign_prectice = null;
  }

}
