/*
 * Binds the upload activity's annotated fields to views in the given layout and connects four of
 * those views to its click handlers. The constructor looks up each view by id and fails if a
 * required one is missing. Unbind then clears the fields and removes the listeners, and it may run
 * only once.
 */
package net.ralrador.social.modules.authentication.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthInfoUploadCertificateActivity_ViewBinding implements Unbinder {
  private AuthInfoUploadCertificateActivity target;

  private View authUploadView;

  private View uploadMessageView;

  private View uploadLaterView;

  private View certificateView;

  /**
   * Keeps each clickable view in its own field so that unbind can remove its listener after the
   * activity's fields have been cleared.
   */
  public AuthInfoUploadCertificateActivity_ViewBinding(final AuthInfoUploadCertificateActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_auth_certificate = Utils.findRequiredViewAsType(source, R.id.iv_auth_certificate, "field 'iv_auth_certificate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_auth_upload, "field 'btn_auth_upload' and method 'authUploadOnClick'");
    target.btn_auth_upload = Utils.castView(view, R.id.btn_auth_upload, "field 'btn_auth_upload'", Button.class);
    authUploadView = view;
    // The debouncing listener limits rapid repeat taps, so a quick double tap on the upload button
    // reaches authUploadOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authUploadOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_info_upload_message1, "field 'tv_auth_info_upload_message1' and method 'reuploadOnClick'");
    target.tv_auth_info_upload_message1 = Utils.castView(view, R.id.tv_auth_info_upload_message1, "field 'tv_auth_info_upload_message1'", TextView.class);
    uploadMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reuploadOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_info_upload_later, "field 'tv_auth_info_upload_later' and method 'laterOnClick'");
    target.tv_auth_info_upload_later = Utils.castView(view, R.id.tv_auth_info_upload_later, "field 'tv_auth_info_upload_later'", TextView.class);
    uploadLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.laterOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auth_info_certificate, "field 'll_auth_info_certificate' and method 'certificateOnClick'");
    target.ll_auth_info_certificate = Utils.castView(view, R.id.ll_auth_info_certificate, "field 'll_auth_info_certificate'", LinearLayout.class);
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.certificateOnClick();
      }
    });
    // These three views are bound without click listeners.
    target.tv_auth_info_certificate = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_certificate, "field 'tv_auth_info_certificate'", TextView.class);
    target.iv_auth_info_certificate = Utils.findRequiredViewAsType(source, R.id.iv_auth_info_certificate, "field 'iv_auth_info_certificate'", ImageView.class);
    target.tv_auth_info_upload_message = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_upload_message, "field 'tv_auth_info_upload_message'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthInfoUploadCertificateActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_auth_certificate = null;
    target.btn_auth_upload = null;
    target.tv_auth_info_upload_message1 = null;
    target.tv_auth_info_upload_later = null;
    target.ll_auth_info_certificate = null;
    target.tv_auth_info_certificate = null;
    target.iv_auth_info_certificate = null;
    target.tv_auth_info_upload_message = null;

    // Removing the listeners lets the views drop the anonymous listeners that hold the activity.
    authUploadView.setOnClickListener(null);
    authUploadView = null;
    uploadMessageView.setOnClickListener(null);
    uploadMessageView = null;
    uploadLaterView.setOnClickListener(null);
    uploadLaterView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
  }
}
