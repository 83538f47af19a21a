package net.ralrador.social.modules.entity.authentication;

/**
 * Answer to a certificate picture upload: the stored picture's URL.
 */
public class CertificateLogoUrl {

    private String logoUrl;

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
