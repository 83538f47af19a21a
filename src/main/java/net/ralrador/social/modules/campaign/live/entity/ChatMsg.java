/*
 * Serializable record of one public chat-room message, with time, text, type, sender and receiver
 * names and ids, rich content, two reserved strings and a room number. It offers three
 * constructors: an empty one, one that takes only the id, and one that sets every field. Each
 * field has a plain getter and setter. All values are kept as strings except id, a Long, and
 * isValid, an Integer.
 */
package net.ralrador.social.modules.campaign.live.entity;

import java.io.Serializable;

/**
 * 公共聊天室记录
 */

public class ChatMsg implements Serializable {

    /**
     * Boxed Long, so it stays null when the object comes from the no-argument constructor.
     */
    private Long id;

    // 消息记录的时间
    private String colTime;

    // 文本内容
    private String colText;

    // 消息类型
    private String colChatType;

    // 发送者的用户名称
    private String colSendUsername;
    // 接受者的称呼
    private String colReceiveUsername;
    // 发送者的guid
    private String colSendUserid;
    // 接受者的guid
    private String colReceiveUserid;

    // 内容和父消息内容
    private String colRich;

    // 备用字段1
    private String colReserved1;

    // 备用字段2
    private String colReserved2;

    // 房间号
    private String roomNumber;

    // 无用
    private Integer isValid = 0;

    /**
     * Leaves every field null except isValid, which keeps its initial value of 0.
     */
    public ChatMsg(){

    }

    /**
     * Sets only the id, so all text fields are null and isValid is 0.
     */
    public ChatMsg(Long id){
        this.id = id;
    }

    /**
     * Argument order differs from the field order: sender name, then sender id, then receiver
     * name, then receiver id. Passing them in field order would swap receiver names and ids. A
     * null isValid here replaces the default 0.
     */
    public ChatMsg(Long id,String colTime, String colText, String colChatType, String colSendUsername, String colSendUserid, String colReceiveUsername, String colReceiveUserid, String colRich, String colReserved1, String colReserved2, String roomNumber, Integer isValid) {
        this.id = id;
        this.colTime = colTime;
        this.colText = colText;
        this.colChatType = colChatType;
        this.colSendUsername = colSendUsername;
        this.colSendUserid = colSendUserid;
        this.colReceiveUsername = colReceiveUsername;
        this.colReceiveUserid = colReceiveUserid;
        this.colRich = colRich;
        this.colReserved1 = colReserved1;
        this.colReserved2 = colReserved2;
        this.roomNumber = roomNumber;
        this.isValid = isValid;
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

    /**
     * Returns 0 for objects built without the full constructor and never given a new value. It can
     * return null if null was passed in.
     */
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
