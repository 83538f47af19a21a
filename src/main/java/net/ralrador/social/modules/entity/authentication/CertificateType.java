/*
 * Describes one certificate kind by id and name, plus an isChecked flag that starts false and
 * changes only through setChecked. The class implements Serializable so it can be passed around in
 * serialized form.
 */
package net.ralrador.social.modules.entity.authentication;

import java.io.Serializable;

public class CertificateType implements Serializable {
    private String certificateId;
    private String certificateName;
    private boolean isChecked;

    public String getCertificateId() {
        return this.certificateId;
    }

    public String getCertificateName() {
        return this.certificateName;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
