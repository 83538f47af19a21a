/*
 * Holds sixteen String properties, each in its own private field behind a matching get and set
 * pair. No method reads or changes any field but its own, so the properties are independent and
 * may be set in any order. Nothing is computed, checked or converted on the way in or out: a
 * getter returns exactly what its setter last stored.
 */
package net.ralrador.social.modules.entity;

/**
 * A new instance has every field null, because Java gives String fields that default and no
 * constructor or initializer sets them.
 */
public class ManualBean {
    private String appStoragePath;
    /**
     * browseNum, collectionNum and preferUpNum are held as text, so any arithmetic or ordering
     * means the caller must parse them; compared as strings, "12" sorts before "9".
     */
    private String browseNum;
    private String collectionNum;
    private String docAbstract;
    private String docId;
    private String docLogoUrl;
    private String docName;
    private String docType;
    private String docTypeName;
    /**
     * isCollection, isPrefer and isValid are plain strings too. Whatever text is set comes back
     * unchanged, with no mapping to a boolean.
     */
    private String isCollection;
    private String isPrefer;
    private String isValid;
    private String preferUpNum;
    /**
     * Kept as text with no parsing or format check, so an empty or malformed time is stored as
     * readily as a valid one.
     */
    private String publishTime;
    private String tplPath;
    private String webStoragePath;

    /**
     * Getters return the stored reference itself, so they give null for any property whose setter
     * has not yet run.
     */
    public String getAppStoragePath() {
        return appStoragePath;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getDocAbstract() {
        return docAbstract;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocLogoUrl() {
        return docLogoUrl;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocType() {
        return docType;
    }

    public String getDocTypeName() {
        return docTypeName;
    }

    /**
     * Because the prefix is get rather than is, the JavaBeans convention names this property
     * isCollection, and that name matches the field.
     */
    public String getIsCollection() {
        return isCollection;
    }

    public String getIsPrefer() {
        return isPrefer;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getPreferUpNum() {
        return preferUpNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTplPath() {
        return tplPath;
    }

    public String getWebStoragePath() {
        return webStoragePath;
    }

    /**
     * Setters overwrite unconditionally and accept null or empty text; when a setter is called
     * twice, the second value wins.
     */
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

    public void setDocLogoUrl(String docLogoUrl) {
        this.docLogoUrl = docLogoUrl;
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

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsPrefer(String isPrefer) {
        this.isPrefer = isPrefer;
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
