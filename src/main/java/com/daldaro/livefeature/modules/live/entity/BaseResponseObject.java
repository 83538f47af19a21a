/*
 * Holds one response envelope: a status flag, a code, a message, a data map and a numeric key.
 * Nothing in the class reads or checks these values; callers set and read them through the
 * accessors.
 */
package com.daldaro.livefeature.modules.live.entity;

import java.util.HashMap;
import java.util.Map;

public class BaseResponseObject {

    private String responseCode;
    private Map responseData;
    private String responseMessage;
    /**
     * Starts at 0L rather than null, so getResponsePk returns 0 until a caller sets another value.
     */
    private Long responsePk = 0L;
    private Boolean responseStatus;

    public BaseResponseObject() {
    }

    /**
     * Unlike the no-argument constructor, this one leaves responseData as an empty HashMap instead
     * of null, so callers can put entries without a null check.
     */
    public BaseResponseObject(Boolean responseStatus, String responseCode, String responseMessage) {
        this.responseStatus = responseStatus;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        if (this.responseData == null) {
            this.responseData = new HashMap();
        }
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public Map getResponseData() {
        return this.responseData;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    public Long getResponsePk() {
        return this.responsePk;
    }

    public Boolean getResponseStatus() {
        return this.responseStatus;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseData(Map responseData) {
        this.responseData = responseData;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResponsePk(Long responsePk) {
        this.responsePk = responsePk;
    }

    public void setResponseStatus(Boolean responseStatus) {
        this.responseStatus = responseStatus;
    }
}
