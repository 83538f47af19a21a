/*
 * Holds one attachment record as a mutable bean; every field has a getter and setter except the
 * update flag, which is read by isUpdate and written only through setUpdateState.
 */
package com.daldaro.basefeature.modules.entity;

public class Credential {
    private String id;
    private String attCode;
    private String attPath;
    private int attPositionType;
    private int attType;
    private String isUpdate;

    public Credential() {

    }

    /**
     * attPath comes before attCode here, the reverse of the field order, so positional callers
     * must pass the path second.
     */
    public Credential(String id, String attPath, String attCode, int attPositionType, int attType, String isUpdate) {
        this.id = id;
        this.attPath = attPath;
        this.attCode = attCode;
        this.attPositionType = attPositionType;
        this.attType = attType;
        this.isUpdate = isUpdate;
    }

    public String getAttCode() {
        return attCode;
    }

    public String getAttPath() {
        return attPath;
    }

    public int getAttPositionType() {
        return attPositionType;
    }

    public int getAttType() {
        return attType;
    }

    public String getId() {
        return id;
    }

    public String isUpdate() {
        return isUpdate;
    }

    public void setAttCode(String attCode) {
        this.attCode = attCode;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public void setAttPositionType(int attPositionType) {
        this.attPositionType = attPositionType;
    }

    public void setAttType(int attType) {
        this.attType = attType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Encodes true as "1" and false as "0"; the constructor stores any string it is given, so
     * isUpdate can return other text, or null after the empty constructor.
     */
    public void setUpdateState(boolean state){
        isUpdate = state?"1":"0";
    }
}
