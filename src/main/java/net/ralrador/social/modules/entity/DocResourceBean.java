/*
 * Holds one document's resource record: validity flag, app and web storage paths, abstract, id,
 * template path, name, publish time, and browse, collection and like counts. All eleven fields are
 * Strings with a plain getter and setter each. It serves as the nested resource inside
 * DocDataBean.
 */
package net.ralrador.social.modules.entity;

public class DocResourceBean {

    /**
     * Kept as a String, unlike the Integer flag of the same name in ChatMsg.
     */
    private String isValid;
    private String appStoragePath;
    private String webStoragePath;
    private String docAbstract;
    private String docId;
    private String tplPath;
    private String docName;
    /**
     * Stored as text with no parsing, so its format is whatever the caller sets.
     */
    private String publishTime;
    /**
     * The counts are strings, so arithmetic or sorting on them needs parsing first, and a null or
     * non-numeric value must be handled there.
     */
    private String browseNum;
    private String collectionNum;
    private String preferUpNum;

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * App and web locations are kept apart, so each client picks its own path.
     */
    public String getAppStoragePath() {
        return appStoragePath;
    }

    public void setAppStoragePath(String appStoragePath) {
        this.appStoragePath = appStoragePath;
    }

    public String getWebStoragePath() {
        return webStoragePath;
    }

    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }

    public String getDocAbstract() {
        return docAbstract;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getTplPath() {
        return tplPath;
    }

    public void setTplPath(String tplPath) {
        this.tplPath = tplPath;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getPreferUpNum() {
        return preferUpNum;
    }

    public void setPreferUpNum(String preferUpNum) {
        this.preferUpNum = preferUpNum;
    }
}
