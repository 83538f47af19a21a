/*
 * Holds one document-like record as thirteen String fields, each reached only through a matching
 * getter and setter with no other logic. Nothing is computed, checked or defaulted, so a getter
 * returns exactly what was last set, or null if its setter was never called. Every value is a
 * String, including ones named as numbers, times or flags, so the class never parses anything.
 * Code that needs a number or date must convert the text itself and handle null or malformed
 * values.
 */
package net.ralrador.social.modules.entity;

public class ResourceBean {
    private String appStoragePath;
    /**
     * browseNum, collectionNum and preferUpNum are text, not int. Compared as Strings, "10" sorts
     * before "9", so parse them before doing arithmetic or ordering.
     */
    private String browseNum;
    private String collectionNum;
    private String docAbstract;
    private String docId;
    private String docName;
    private String docType;
    private String docTypeName;
    /**
     * isValid is a String, not a boolean, and the bean gives no meaning to its values. Any check
     * against it must compare text and allow for null.
     */
    private String isValid;
    private String preferUpNum;
    private String publishTime;
    private String tplPath;
    private String webStoragePath;

    public String getAppStoragePath() {
        return this.appStoragePath;
    }

    public String getBrowseNum() {
        return this.browseNum;
    }

    public String getCollectionNum() {
        return this.collectionNum;
    }

    public String getDocAbstract() {
        return this.docAbstract;
    }

    public String getDocId() {
        return this.docId;
    }

    public String getDocName() {
        return this.docName;
    }

    public String getDocType() {
        return this.docType;
    }

    public String getDocTypeName() {
        return this.docTypeName;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getPreferUpNum() {
        return this.preferUpNum;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public String getTplPath() {
        return this.tplPath;
    }

    public String getWebStoragePath() {
        return this.webStoragePath;
    }

    public void setAppStoragePath(String appStoragePath) {
        this.appStoragePath = appStoragePath;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setPreferUpNum(String preferUpNum) {
        this.preferUpNum = preferUpNum;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setTplPath(String tplPath) {
        this.tplPath = tplPath;
    }

    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }
}
