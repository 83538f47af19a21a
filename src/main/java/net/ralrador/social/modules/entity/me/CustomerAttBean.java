/*
 * Holds two Strings, isLogoUrl and logoUrl, set independently; both start null, and isLogoUrl is
 * text, not a boolean.
 */
package net.ralrador.social.modules.entity.me;

public class CustomerAttBean {

    private String isLogoUrl;
    private String logoUrl;

    public String getIsLogoUrl() {
        return isLogoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setIsLogoUrl(String isLogoUrl) {
        this.isLogoUrl = isLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
