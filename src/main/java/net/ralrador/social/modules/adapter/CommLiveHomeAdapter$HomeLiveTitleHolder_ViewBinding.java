/*
 * Connects a HomeLiveTitleHolder to its views: the constructor finds the title text and the icon
 * by id and stores them in the holder's fields, failing if either view is absent or has another
 * type. unbind clears both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package net.ralrador.social.modules.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class CommLiveHomeAdapter$HomeLiveTitleHolder_ViewBinding implements Unbinder {
  private CommLiveHomeAdapter.HomeLiveTitleHolder target;

  public CommLiveHomeAdapter$HomeLiveTitleHolder_ViewBinding(CommLiveHomeAdapter.HomeLiveTitleHolder target,
      View source) {
    this.target = target;

    target.tvHomeLive = Utils.findRequiredViewAsType(source, R.id.tv_home_live, "field 'tvHomeLive'", TextView.class);
    target.ivHomeLiveTitle = Utils.findRequiredViewAsType(source, R.id.iv_home_live_title, "field 'ivHomeLiveTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommLiveHomeAdapter.HomeLiveTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeLive = null;
    target.ivHomeLiveTitle = null;
  }
}
