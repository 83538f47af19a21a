/*
 * Carries one chat entry for the chat list: who sent it, its text, time, type and a validity flag,
 * all held as plain fields with getters and setters. ChatFragment builds these from live-library
 * callbacks and history records; it never sets the receive, reserved, rich, room or id fields.
 */
package com.daldaro.livefeature.modules.live.entity;

public class CcChatMsg {
    /**
     * Held as a String code. ChatFragment writes "8301" for parsed history, "8302" for the
     * announcement entry, and the listener's int chat type turned into text for announcements. It
     * later compares against "8302" with equals.
     */
    private String colChatType;
    private String colReceiveUserid;
    private String colReceiveUsername;
    private String colReserved1;
    private String colReserved2;
    private String colRich;
    private String colSendUserid;
    /**
     * When the incoming text contains a colon, ChatFragment stores the part before the first colon
     * here instead of the name given by the callback.
     */
    private String colSendUsername;
    private String colText;
    /**
     * Kept as whatever string the callback or history record supplied; nothing here parses it.
     */
    private String colTime;
    private Long   id;
    /**
     * ChatFragment sets 1 on every message it parses or receives.
     */
    private Integer isValid;
    private String roomNumber;
    public CcChatMsg() {
    }

    public String getColChatType() {
        return colChatType;
    }

    public String getColReceiveUserid() {
        return colReceiveUserid;
    }

    public String getColReceiveUsername() {
        return colReceiveUsername;
    }

    public String getColReserved1() {
        return colReserved1;
    }

    public String getColReserved2() {
        return colReserved2;
    }

    public String getColRich() {
        return colRich;
    }

    public String getColSendUserid() {
        return colSendUserid;
    }

    public String getColSendUsername() {
        return colSendUsername;
    }

    public String getColText() {
        return colText;
    }

    public String getColTime() {
        return colTime;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setColChatType(String colChatType) {
        this.colChatType = colChatType;
    }

    public void setColReceiveUserid(String colReceiveUserid) {
        this.colReceiveUserid = colReceiveUserid;
    }

    public void setColReceiveUsername(String colReceiveUsername) {
        this.colReceiveUsername = colReceiveUsername;
    }

    public void setColReserved1(String colReserved1) {
        this.colReserved1 = colReserved1;
    }

    public void setColReserved2(String colReserved2) {
        this.colReserved2 = colReserved2;
    }

    public void setColRich(String colRich) {
        this.colRich = colRich;
    }

    public void setColSendUserid(String colSendUserid) {
        this.colSendUserid = colSendUserid;
    }

    public void setColSendUsername(String colSendUsername) {
        this.colSendUsername = colSendUsername;
    }

    public void setColText(String colText) {
        this.colText = colText;
    }

    public void setColTime(String colTime) {
        this.colTime = colTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
