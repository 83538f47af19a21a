/*
 * Holds one record of ten String fields and one VideoNode reference, each behind a plain getter
 * and setter with no checks or defaults. Every getter returns null until its setter runs,
 * including getVideoNode, so callers must null-check before following that reference. The bean
 * carries both a videoUrl and a refVideoId and does nothing to keep them consistent with each
 * other or with the VideoNode.
 */
package net.ralrador.social.modules.entity;

public class RewindBean {
    private String agendaId;
    private String conName;
    /**
     * isLikeFlag and preferNum are Strings, so toggling a like or changing the number means
     * parsing and rewriting text. The bean never updates one when the other changes.
     */
    private String isLikeFlag;
    private String lecturer;
    private String ralradorIos;
    private String preferNum;
    private String preferRelationship;
    private String refVideoId;
    private String startTime;
    private VideoNode videoNode;
    private String videoUrl;

    public String getAgendaId() {
        return this.agendaId;
    }

    public String getConName() {
        return this.conName;
    }

    public String getIsLikeFlag() {
        return this.isLikeFlag;
    }

    public String getLecturer() {
        return this.lecturer;
    }

    public String getRalradorIos() {
        return this.ralradorIos;
    }

    public String getPreferNum() {
        return this.preferNum;
    }

    public String getPreferRelationship() {
        return this.preferRelationship;
    }

    public String getRefVideoId() {
        return this.refVideoId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public VideoNode getVideoNode() {
        return this.videoNode;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setAgendaId(String agendaId) {
        this.agendaId = agendaId;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public void setIsLikeFlag(String isLikeFlag) {
        this.isLikeFlag = isLikeFlag;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public void setRalradorIos(String ralradorIos) {
        this.ralradorIos = ralradorIos;
    }

    public void setPreferNum(String preferNum) {
        this.preferNum = preferNum;
    }

    public void setPreferRelationship(String preferRelationship) {
        this.preferRelationship = preferRelationship;
    }

    public void setRefVideoId(String refVideoId) {
        this.refVideoId = refVideoId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The VideoNode is stored by reference, so changes made to it elsewhere are seen through
     * getVideoNode.
     */
    public void setVideoNode(VideoNode videoNode) {
        this.videoNode = videoNode;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
