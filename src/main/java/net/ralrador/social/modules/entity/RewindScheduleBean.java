/*
 * Holds one entry of eight String fields behind plain getters and setters, and is the element type
 * of ResourceSubListBean's resourceSubList. Nothing is parsed or validated: conferenceStatus,
 * authority and authcode are kept as given, so any test on them must compare text and allow for
 * null. Its authcode, authority and conSubRoom fields share names with fields of
 * ResourceSubListBean but are separate storage, so setting one never changes the other.
 */
package net.ralrador.social.modules.entity;

public class RewindScheduleBean {
    private String authcode;
    private String authority;
    private String conSubId;
    private String conSubIntro;
    private String conSubName;
    private String conSubRoom;
    private String conferenceStatus;
    private String domainName;

    public String getAuthcode() {
        return this.authcode;
    }

    public String getAuthority() {
        return this.authority;
    }

    public String getConSubId() {
        return this.conSubId;
    }

    public String getConSubIntro() {
        return this.conSubIntro;
    }

    public String getConSubName() {
        return this.conSubName;
    }

    public String getConSubRoom() {
        return this.conSubRoom;
    }

    /**
     * The bean attaches no meaning to conferenceStatus values, so callers decide what each string
     * stands for.
     */
    public String getConferenceStatus() {
        return this.conferenceStatus;
    }

    public String getDomainName() {
        return this.domainName;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setConSubId(String conSubId) {
        this.conSubId = conSubId;
    }

    public void setConSubIntro(String conSubIntro) {
        this.conSubIntro = conSubIntro;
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
}
