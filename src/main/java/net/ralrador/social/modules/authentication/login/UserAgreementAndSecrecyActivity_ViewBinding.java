/*
 * Binds the text view, WebView and scroll view of the agreement screen into fields of a
 * UserAgreementAndSecrecyActivity; a missing id or wrong type throws in the constructor. None of
 * these views takes a click, so unbind only nulls the three fields. It clears target first, so a
 * second call throws IllegalStateException.
 */
package net.ralrador.social.modules.authentication.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class UserAgreementAndSecrecyActivity_ViewBinding implements Unbinder {
  private UserAgreementAndSecrecyActivity target;

  public UserAgreementAndSecrecyActivity_ViewBinding(UserAgreementAndSecrecyActivity target,
      View source) {
    this.target = target;

    target.tv_about_us = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tv_about_us'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    UserAgreementAndSecrecyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_about_us = null;
    target.mWebView = null;
    target.mScrollView = null;
  }
}
