/*
 * Carries one resource in a composite search result: counts, flags, times, content fields, an
 * AuthInfoBean, a list of URL strings, and a group of live-session join URLs and tokens. Every
 * field is a private reference that starts as null and is changed only by its own setter. No
 * method validates, converts or derives a value. Counts and flags are kept as Strings, so any
 * parsing or comparison happens wherever the getters are read. The accessors follow the JavaBean
 * naming pattern, so bean introspection sees each field as a read/write property of the same name.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * 综合搜索资源Bean
 */
public class SearchCompositeResourceBean {
    /**
     * Nested AuthInfoBean held by reference; it stays null unless setAuthInfo is called, so
     * readers of getAuthInfo must allow for its absence.
     */
    private AuthInfoBean authInfo;
    /**
     * browseNum, collectionNum and subscribeNum are counts stored as text and never checked here;
     * a caller doing Integer.parseInt on "12" gets 12, but null or non-digit text makes that call
     * throw NumberFormatException.
     */
    private String browseNum;
    private String collectionNum;
    private String resourceName;
    private String customerId;
    private String resourceShowMode;
    /**
     * resourceAttUrlList and resourceAttUrlCount are set independently and never compared, so the
     * count text need not equal the list size: a two-URL list can sit beside a count of "3" if the
     * setters are fed that way.
     */
    private List<String> resourceAttUrlList;
    /**
     * isCollection, isBrowse and isSubscribe are String flags, not booleans; because their getters
     * are getIsCollection and so on with a String return, bean introspection names the properties
     * isCollection, isBrowse and isSubscribe, keeping the prefix.
     */
    private String isCollection;
    private String userId;
    private String resourceAttUrlCount;
    private String tplPath;
    /**
     * startTime and endTime are plain strings with no format or ordering check between them, so
     * any date parsing or comparison happens outside this class.
     */
    private String startTime;
    private String resourceContent;
    private String resourceId;
    private String resourceObjectTypeName;
    private String endTime;
    private String isSubscribe;
    private String subscribeNum;
    /**
     * resourceState and state are two separate strings; neither setter touches the other, so they
     * can disagree.
     */
    private String resourceState;
    private String resourceContentType;
    private String resourceContentURL;
    private String state;
    private String isBrowse;

    /**
     * The live-session fields hold join URLs and tokens for the attendee, organizer and panelist
     * roles as unrelated strings; nothing ties a role's URL to its token, so each must be set on
     * its own.
     */
    private String liveAttendeeJoinUrl;
    private String liveAttendeeToken;
    private String liveDomain;
    private String liveMode;
    private String liveNum;
    private String liveOrganizerJoinUrl;
    private String liveOrganizerToken;
    private String livePanelistJoinUrl;
    private String livePanelistToken;
    private String liveTitle;
    private String resourceImageUrl;

    public AuthInfoBean getAuthInfo() {
        return authInfo;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsBrowse() {
        return isBrowse;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getLiveAttendeeJoinUrl() {
        return liveAttendeeJoinUrl;
    }

    public String getLiveAttendeeToken() {
        return liveAttendeeToken;
    }

    public String getLiveDomain() {
        return liveDomain;
    }

    public String getLiveMode() {
        return liveMode;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public String getLiveOrganizerJoinUrl() {
        return liveOrganizerJoinUrl;
    }

    public String getLiveOrganizerToken() {
        return liveOrganizerToken;
    }

    public String getLivePanelistJoinUrl() {
        return livePanelistJoinUrl;
    }

    public String getLivePanelistToken() {
        return livePanelistToken;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getResourceAttUrlCount() {
        return resourceAttUrlCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result alter
     * this bean's list.
     */
    public List<String> getResourceAttUrlList() {
        return resourceAttUrlList;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public String getResourceContentType() {
        return resourceContentType;
    }

    public String getResourceContentURL() {
        return resourceContentURL;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceImageUrl() {
        return resourceImageUrl;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceObjectTypeName() {
        return resourceObjectTypeName;
    }

    public String getResourceShowMode() {
        return resourceShowMode;
    }

    public String getResourceState() {
        return resourceState;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public String getTplPath() {
        return tplPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthInfo(AuthInfoBean authInfo) {
        this.authInfo = authInfo;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = isBrowse;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLiveAttendeeJoinUrl(String liveAttendeeJoinUrl) {
        this.liveAttendeeJoinUrl = liveAttendeeJoinUrl;
    }

    public void setLiveAttendeeToken(String liveAttendeeToken) {
        this.liveAttendeeToken = liveAttendeeToken;
    }

    public void setLiveDomain(String liveDomain) {
        this.liveDomain = liveDomain;
    }

    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public void setLiveOrganizerJoinUrl(String liveOrganizerJoinUrl) {
        this.liveOrganizerJoinUrl = liveOrganizerJoinUrl;
    }

    public void setLiveOrganizerToken(String liveOrganizerToken) {
        this.liveOrganizerToken = liveOrganizerToken;
    }

    public void setLivePanelistJoinUrl(String livePanelistJoinUrl) {
        this.livePanelistJoinUrl = livePanelistJoinUrl;
    }

    public void setLivePanelistToken(String livePanelistToken) {
        this.livePanelistToken = livePanelistToken;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setResourceAttUrlCount(String resourceAttUrlCount) {
        this.resourceAttUrlCount = resourceAttUrlCount;
    }

    /**
     * Keeps the caller's list reference as given; a null argument clears the field, and later
     * changes to the passed list are visible here.
     */
    public void setResourceAttUrlList(List<String> resourceAttUrlList) {
        this.resourceAttUrlList = resourceAttUrlList;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public void setResourceContentType(String resourceContentType) {
        this.resourceContentType = resourceContentType;
    }

    public void setResourceContentURL(String resourceContentURL) {
        this.resourceContentURL = resourceContentURL;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceImageUrl(String resourceImageUrl) {
        this.resourceImageUrl = resourceImageUrl;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceObjectTypeName(String resourceObjectTypeName) {
        this.resourceObjectTypeName = resourceObjectTypeName;
    }

    public void setResourceShowMode(String resourceShowMode) {
        this.resourceShowMode = resourceShowMode;
    }

    public void setResourceState(String resourceState) {
        this.resourceState = resourceState;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setTplPath(String tplPath) {
        this.tplPath = tplPath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
