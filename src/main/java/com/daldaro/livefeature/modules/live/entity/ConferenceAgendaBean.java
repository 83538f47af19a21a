/*
 * Holds one agenda entry of a conference: topic, lecturer, start and end time, online state, and
 * several ids, names and URLs. AgendaFragment obtains instances from its agenda converters, groups
 * them by day and hands the groups to AgendaAdapter.
 */
package com.daldaro.livefeature.modules.live.entity;

import java.io.Serializable;

/**
 * 议程实体类
 */
public class ConferenceAgendaBean implements Serializable {
    private String conName;
    //--结束时间---
    private String endTime;
    /**
     * This is a plain int, so it reads 0 when the converter never sets it; the same holds for
     * isHeader and refVideoId.
     */
    private int id;
    /**
     * AgendaFragment never reads this flag; its section headers come from its separate dateTitles
     * array instead.
     */
    private int isHeader;
    //--状态--
    private String is_online;
    //---演讲者--
    private String lecturer;
    private String live_id;
    private String play_back_id;
    private int refVideoId;
    //--开始时间---
    private String startTime;
    //--话题---
    private String topic;
    /**
     * This is a String while refVideoId is an int, so any comparison between the two needs a
     * conversion.
     */
    private String videoId;
    private String videoLogoUrl;
    private String videoName;
    private String videoUrl;

    public String getConName() {
        return this.conName;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public int getId() {
        return this.id;
    }

    public int getIsHeader() {
        return this.isHeader;
    }

    public String getIs_online() {
        return this.is_online;
    }

    public String getLecturer() {
        return this.lecturer;
    }

    public String getLive_id() {
        return this.live_id;
    }

    public String getPlay_back_id() {
        return this.play_back_id;
    }

    public int getRefVideoId() {
        return this.refVideoId;
    }

    /**
     * AgendaFragment does not use this getter for grouping. It reads startTime straight from the
     * raw record map and takes the text before its first space as the day, so the bean's value and
     * the grouping key agree only if the converter copies that entry unchanged.
     */
    public String getStartTime() {
        return this.startTime;
    }

    public String getTopic() {
        return this.topic;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getVideoLogoUrl() {
        return this.videoLogoUrl;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsHeader(int isHeader) {
        this.isHeader = isHeader;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setPlay_back_id(String play_back_id) {
        this.play_back_id = play_back_id;
    }

    public void setRefVideoId(int refVideoId) {
        this.refVideoId = refVideoId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoLogoUrl(String videoLogoUrl) {
        this.videoLogoUrl = videoLogoUrl;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
