/*
 * Declares two callbacks: one to reset after a refresh, one to bind a status TextView.
 */
package net.ralrador.social.comm.refreshlayout.callback;

import android.widget.TextView;

public interface RefreshCallback {
  void onRefreshReset();

  void bindStatusText(TextView textView);
}
