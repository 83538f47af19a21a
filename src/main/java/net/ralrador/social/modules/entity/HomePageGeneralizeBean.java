/*
 * Holds one ad item as four independent strings: attachment name, attachment URL, name URL and
 * link URL.
 */
package net.ralrador.social.modules.entity;

public class HomePageGeneralizeBean {

    private String adAttName;
    private String adAttUrl;
    private String adNameUrl;
    /**
     * None of these URL fields is parsed or checked, so a malformed or empty value is stored and
     * returned as given.
     */
    private String linkUrl;

    public String getAdAttName() {
        return adAttName;
    }

    public void setAdAttName(String adAttName) {
        this.adAttName = adAttName;
    }

    public String getAdAttUrl() {
        return adAttUrl;
    }

    public void setAdAttUrl(String adAttUrl) {
        this.adAttUrl = adAttUrl;
    }

    public String getAdNameUrl() {
        return adNameUrl;
    }

    public void setAdNameUrl(String adNameUrl) {
        this.adNameUrl = adNameUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
