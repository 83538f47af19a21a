/*
 * Connects the tip window's close and floor views to their click handlers and undoes that wiring
 * on unbind. The constructor looks up each view and keeps it so unbind can clear its listener.
 * Clicks reach the target through a debouncing listener.
 */
package net.ralrador.social.modules.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthRankingTipPopwindow_ViewBinding implements Unbinder {
  private AuthRankingTipPopwindow target;

  private View ivClose;

  private View llDialogFloor;

  public AuthRankingTipPopwindow_ViewBinding(final AuthRankingTipPopwindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dialog_floor, "method 'closeOnFloorClick'");
    llDialogFloor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnFloorClick();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; the nulled target marks a cleared binding, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
    llDialogFloor.setOnClickListener(null);
    llDialogFloor = null;
  }
}
