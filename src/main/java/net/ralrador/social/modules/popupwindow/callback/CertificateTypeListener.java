/*
 * Callback that receives a selected CertificateType through onCertificateSelected.
 */
package net.ralrador.social.modules.popupwindow.callback;

import net.ralrador.social.modules.entity.authentication.CertificateType;

public interface CertificateTypeListener {

    void onCertificateSelected(CertificateType certificateType);
}
