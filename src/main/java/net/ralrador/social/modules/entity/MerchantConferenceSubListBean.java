/*
 * Holds eight String properties for one element of the lists in MerchantActiveDataBean, each
 * behind a get and set pair with no checks or conversion.
 */
package net.ralrador.social.modules.entity;

public class MerchantConferenceSubListBean {

    /**
     * authcode and authority share their names with fields in MerchantActiveDataBean but are
     * stored separately, and nothing copies values between the two.
     */
    private String authcode;
    private String authority;
    private String conSubId;
    private String conSubName;
    private String conSubRoom;
    /**
     * Free text: any string set here, including null, comes back unchanged.
     */
    private String conferenceStatus;
    private String domainName;
    private String userId;

    public String getAuthcode() {
        return authcode;
    }

    public String getAuthority() {
        return authority;
    }

    public String getConSubId() {
        return conSubId;
    }

    public String getConSubName() {
        return conSubName;
    }

    public String getConSubRoom() {
        return conSubRoom;
    }

    public String getConferenceStatus() {
        return conferenceStatus;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store null or empty text as given and overwrite any earlier value.
     */
    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setConSubId(String conSubId) {
        this.conSubId = conSubId;
    }

    public void setConSubName(String conSubName) {
        this.conSubName = conSubName;
    }

    public void setConSubRoom(String conSubRoom) {
        this.conSubRoom = conSubRoom;
    }

    public void setConferenceStatus(String conferenceStatus) {
        this.conferenceStatus = conferenceStatus;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
