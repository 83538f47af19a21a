/*
 * Pairs an attachment's current fields with the fields that replace it, as a plain bean of getters
 * and setters with no checks. The att* and updateAtt* fields line up one to one for path, code,
 * type and format. attPositionType appears only once and applies to the pair as a whole.
 */
package com.daldaro.basefeature.modules.entity;

/**
 * One attachment of a revise request (customer/attachment/revise/v1/create): the attachment
 * as it stands (att*) and the one that replaces it (updateAtt*). Sent as JSON in attList.
 */
public class UpdateCredentialBean {

    private String attPath;
    private String attCode;
    private String attType;
    /**
     * attFormat and updateAttFormat are int, so an unset format reads as 0 rather than null,
     * unlike the String fields.
     */
    private int attFormat;
    private String attPositionType;
    private String updateAttPath;
    private String updateAttCode;
    private String updateAttType;
    private int updateAttFormat;

    public String getAttPath() {
        return attPath;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public String getAttCode() {
        return attCode;
    }

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public String getAttType() {
        return attType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public int getAttFormat() {
        return attFormat;
    }

    public void setAttFormat(int attFormat) {
        this.attFormat = attFormat;
    }

    public String getAttPositionType() {
        return attPositionType;
    }

    public void setAttPositionType(String attPositionType) {
        this.attPositionType = attPositionType;
    }

    public String getUpdateAttPath() {
        return updateAttPath;
    }

    public void setUpdateAttPath(String updateAttPath) {
        this.updateAttPath = updateAttPath;
    }

    public String getUpdateAttCode() {
        return updateAttCode;
    }

    public void setUpdateAttCode(String updateAttCode) {
        this.updateAttCode = updateAttCode;
    }

    public String getUpdateAttType() {
        return updateAttType;
    }

    public void setUpdateAttType(String updateAttType) {
        this.updateAttType = updateAttType;
    }

    public int getUpdateAttFormat() {
        return updateAttFormat;
    }

    public void setUpdateAttFormat(int updateAttFormat) {
        this.updateAttFormat = updateAttFormat;
    }
}
