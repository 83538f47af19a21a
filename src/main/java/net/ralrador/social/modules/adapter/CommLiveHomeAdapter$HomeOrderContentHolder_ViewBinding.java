/*
 * Connects a HomeOrderContentHolder to the nine views of a live row: the constructor finds each
 * one by id in source, casts it to the field's type and stores it in the holder, and unbind
 * releases them all. Utils.findRequiredViewAsType throws an exception naming the field when a view
 * is absent or has another type, so the layout must contain all nine ids.
 */
package net.ralrador.social.modules.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;

public class CommLiveHomeAdapter$HomeOrderContentHolder_ViewBinding implements Unbinder {
  private CommLiveHomeAdapter.HomeOrderContentHolder target;

  public CommLiveHomeAdapter$HomeOrderContentHolder_ViewBinding(
      CommLiveHomeAdapter.HomeOrderContentHolder target, View source) {
    this.target = target;

    target.ivHomeLive = Utils.findRequiredViewAsType(source, R.id.iv_home_live, "field 'ivHomeLive'", ImageView.class);
    target.tvLiveDescribe = Utils.findRequiredViewAsType(source, R.id.tv_live_describe, "field 'tvLiveDescribe'", SimpleEllipseTextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.ivLiveAuthor = Utils.findRequiredViewAsType(source, R.id.iv_live_author, "field 'ivLiveAuthor'", ImageView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tvLiveName'", TextView.class);
    target.tvLiveOrder = Utils.findRequiredViewAsType(source, R.id.tv_live_order, "field 'tvLiveOrder'", TextView.class);
    target.ivLiveOrder = Utils.findRequiredViewAsType(source, R.id.iv_live_order, "field 'ivLiveOrder'", ImageView.class);
    // ivLiveOrderIcon is found by the iv_home_live_icon id, not by an id that matches its field
    // name.
    target.ivLiveOrderIcon = Utils.findRequiredViewAsType(source, R.id.iv_home_live_icon, "field 'ivLiveOrderIcon'", ImageView.class);
    target.ivHomeLiveSatue = Utils.findRequiredViewAsType(source, R.id.iv_home_live_statue, "field 'ivHomeLiveSatue'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommLiveHomeAdapter.HomeOrderContentHolder target = this.target;
    // Clearing target first makes any later unbind throw rather than null the fields a second
    // time; after this the holder's fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeLive = null;
    target.tvLiveDescribe = null;
    target.tvLiveTime = null;
    target.ivLiveAuthor = null;
    target.tvLiveName = null;
    target.tvLiveOrder = null;
    target.ivLiveOrder = null;
    target.ivLiveOrderIcon = null;
    target.ivHomeLiveSatue = null;
  }
}
