/*
 * Plain data holder for one row of the aspect_info table, with one String field per non-key column
 * and the Long id taken from DataBaseContext.BasePersistBean. AspectInfoDao reads its getters when
 * binding statements, builds instances through the all-fields constructor and refreshes existing
 * ones through the setters. Getter and setter names and the constructor's parameter order are
 * therefore tied to that DAO. No value is checked or converted here; any field may be null, which
 * the DAO stores as SQL NULL.
 */
package com.daldaro.aspectlibrary.db.entity;

import com.daldaro.aspectlibrary.db.action.DataBaseContext;

/**
 * 埋点日志表 aspect_info 的一行：一次埋点事件的各项取值，以文本保存，上报成功后删除
 */
public class AspectInfo extends DataBaseContext.BasePersistBean {

    /**
     * These 36 fields follow the column order of aspect_info after _id, i.e. property ordinals 1
     * to 36; values such as latitude, longitude and openTime are held as strings, not numbers.
     */
    private String customerId;
    private String opUsr;
    private String osVersion;
    private String tVersion;
    private String visitSiteId;
    private String opIp;
    private String opSource;
    private String opAdvice;
    private String netVersion;
    private String telecom;
    private String proVersion;
    private String deviceToken;
    private String sessionId;
    private String currentDate;
    private String token;
    private String latitude;
    private String longitude;
    private String timeZone;
    private String openTime;
    private String refId;
    private String refType;
    private String scenarioPush;
    private String itemIndex;
    private String keyword;
    private String param;
    private String browseType;
    private String triggerName;
    private String triggerType;
    private String actionId;
    private String opDesc;
    private String srcLocation;
    private String toLocation;
    private String pushMessageId;
    private String browseTypeUrl;
    private String browseTypeSource;
    private String browseTypeSourceUrl;

    /**
     * All declared fields start null; while id is null the DAO leaves _id unbound, so SQLite
     * assigns a key on insert.
     */
    public AspectInfo() {
    }

    /**
     * Sets only the inherited id field, which is assigned directly because it is accessible from
     * this subclass; all other fields stay null.
     */
    public AspectInfo(Long id) {
        this.id = id;
    }

    /**
     * Used by AspectInfoDao.readEntity, which passes cursor columns 0 to 36 in exactly this
     * parameter order; because 36 parameters share the type String, reordering them would still
     * compile while scrambling every loaded row.
     */
    public AspectInfo(Long id, String customerId, String opUsr, String osVersion, String tVersion, String visitSiteId, String opIp, String opSource, String opAdvice, String netVersion, String telecom, String proVersion, String deviceToken, String sessionId, String currentDate, String token, String latitude, String longitude, String timeZone, String openTime, String refId, String refType, String scenarioPush, String itemIndex, String keyword, String param, String browseType, String triggerName, String triggerType, String actionId, String opDesc, String srcLocation, String toLocation, String pushMessageId, String browseTypeUrl, String browseTypeSource, String browseTypeSourceUrl) {
        // The id goes into the base bean's field, since AspectInfo declares no id of its own.
        this.id = id;
        this.customerId = customerId;
        this.opUsr = opUsr;
        this.osVersion = osVersion;
        this.tVersion = tVersion;
        this.visitSiteId = visitSiteId;
        this.opIp = opIp;
        this.opSource = opSource;
        this.opAdvice = opAdvice;
        this.netVersion = netVersion;
        this.telecom = telecom;
        this.proVersion = proVersion;
        this.deviceToken = deviceToken;
        this.sessionId = sessionId;
        this.currentDate = currentDate;
        this.token = token;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZone = timeZone;
        this.openTime = openTime;
        this.refId = refId;
        this.refType = refType;
        this.scenarioPush = scenarioPush;
        this.itemIndex = itemIndex;
        this.keyword = keyword;
        this.param = param;
        this.browseType = browseType;
        this.triggerName = triggerName;
        this.triggerType = triggerType;
        this.actionId = actionId;
        this.opDesc = opDesc;
        this.srcLocation = srcLocation;
        this.toLocation = toLocation;
        this.pushMessageId = pushMessageId;
        this.browseTypeUrl = browseTypeUrl;
        this.browseTypeSource = browseTypeSource;
        this.browseTypeSourceUrl = browseTypeSourceUrl;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * The setters are called once per field, in column order, each time the DAO's in-place
     * readEntity refreshes an instance.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOpUsr() {
        return opUsr;
    }

    public void setOpUsr(String opUsr) {
        this.opUsr = opUsr;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Named getTVersion and setTVersion, with a capital T, for the tVersion field; AspectInfoDao
     * calls these exact names, so renaming them breaks its binding and reading code.
     */
    public String getTVersion() {
        return tVersion;
    }

    public void setTVersion(String tVersion) {
        this.tVersion = tVersion;
    }

    public String getVisitSiteId() {
        return visitSiteId;
    }

    public void setVisitSiteId(String visitSiteId) {
        this.visitSiteId = visitSiteId;
    }

    public String getOpIp() {
        return opIp;
    }

    public void setOpIp(String opIp) {
        this.opIp = opIp;
    }

    public String getOpSource() {
        return opSource;
    }

    public void setOpSource(String opSource) {
        this.opSource = opSource;
    }

    public String getOpAdvice() {
        return opAdvice;
    }

    public void setOpAdvice(String opAdvice) {
        this.opAdvice = opAdvice;
    }

    public String getNetVersion() {
        return netVersion;
    }

    public void setNetVersion(String netVersion) {
        this.netVersion = netVersion;
    }

    public String getTelecom() {
        return telecom;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public String getProVersion() {
        return proVersion;
    }

    public void setProVersion(String proVersion) {
        this.proVersion = proVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Held as text in whatever format the caller supplies; neither this class nor the DAO parses
     * it.
     */
    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Accessors only store and return the reference, with no trimming or parsing, so an empty
     * string and null stay distinct in the database.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getScenarioPush() {
        return scenarioPush;
    }

    public void setScenarioPush(String scenarioPush) {
        this.scenarioPush = scenarioPush;
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getBrowseType() {
        return browseType;
    }

    public void setBrowseType(String browseType) {
        this.browseType = browseType;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getOpDesc() {
        return opDesc;
    }

    public void setOpDesc(String opDesc) {
        this.opDesc = opDesc;
    }

    public String getSrcLocation() {
        return srcLocation;
    }

    public void setSrcLocation(String srcLocation) {
        this.srcLocation = srcLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getPushMessageId() {
        return pushMessageId;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public String getBrowseTypeUrl() {
        return browseTypeUrl;
    }

    public void setBrowseTypeUrl(String browseTypeUrl) {
        this.browseTypeUrl = browseTypeUrl;
    }

    public String getBrowseTypeSource() {
        return browseTypeSource;
    }

    public void setBrowseTypeSource(String browseTypeSource) {
        this.browseTypeSource = browseTypeSource;
    }

    /**
     * Last field, bound at index 37 and read from column offset + 36 by AspectInfoDao.
     */
    public String getBrowseTypeSourceUrl() {
        return browseTypeSourceUrl;
    }

    public void setBrowseTypeSourceUrl(String browseTypeSourceUrl) {
        this.browseTypeSourceUrl = browseTypeSourceUrl;
    }
}
