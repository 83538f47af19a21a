/*
 * Plain mutable bean holding one URL string, stored and read back without any checks.
 */
package net.ralrador.social.modules.entity.me;

/**
 * A customer's portrait: its URL.
 */
public class CustomerLogo {

    /**
     * Null until setLogoUrl is called, so getLogoUrl can return null.
     */
    private String logoUrl;

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
