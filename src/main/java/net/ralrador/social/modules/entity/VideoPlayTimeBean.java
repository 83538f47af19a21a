/*
 * Pairs two nested records about a video: a CmsVideoBean describing the video, and a
 * CustomerVideoPlayBean with customer, video, site, type and play-time fields. Each record is held
 * by reference and is null until set. Both nested classes are static, so they can be built without
 * an outer instance and then attached through setCms_video and setCustomer_video_play. Every
 * nested value is a String except activityId, which is typed Object. Both nested classes have
 * their own playTime and videoId, and nothing here keeps the two in agreement.
 */
package net.ralrador.social.modules.entity;

/**
 * 视频播放时长
 */
public class VideoPlayTimeBean {

    /**
     * Because the accessors are getCms_video and getCustomer_video_play, bean introspection
     * derives the property names cms_video and customer_video_play, underscores kept.
     */
    private CmsVideoBean cms_video;
    private CustomerVideoPlayBean customer_video_play;

    public CmsVideoBean getCms_video() {
        return cms_video;
    }

    public CustomerVideoPlayBean getCustomer_video_play() {
        return customer_video_play;
    }

    public void setCms_video(CmsVideoBean cms_video) {
        this.cms_video = cms_video;
    }

    public void setCustomer_video_play(CustomerVideoPlayBean customer_video_play) {
        this.customer_video_play = customer_video_play;
    }

    /**
     * Static nested holder for the video record; it covers identifiers, storage paths, text,
     * counts kept as strings, sort fields and times, none of which are parsed or checked here.
     */
    public static class CmsVideoBean {
        private String pageStoragePath;
        private String platformId;
        private String videoId;
        private String refCustomerId;
        private String videoType;
        /**
         * isHeader and isValid are String flags with getIsHeader and getIsValid getters, so their
         * bean property names keep the is prefix.
         */
        private String isHeader;
        private String videoTranslator;
        private String videoName;
        private String isValid;
        /**
         * followNum, preferUpNum, reprintNum, playNum, collectionNum and reviewNum hold counts as
         * text; Integer.parseInt on "15" gives 15, but null or non-digit text makes it throw
         * NumberFormatException.
         */
        private String followNum;
        private String videoAuthor;
        /**
         * activityId is the only non-String field; typed Object, it accepts any value, so callers
         * must check its runtime type before casting, or the cast fails with ClassCastException.
         */
        private Object activityId;
        private String preferUpNum;
        private String videoAbstract;
        private String createTime;
        /**
         * sortAuthoritySecondary and sortListAuthority are strings, so any ordering done on them
         * directly compares character by character, and "10" sorts before "9" unless the values
         * are parsed first.
         */
        private String sortAuthoritySecondary;
        private String reprintNum;
        private String playNum;
        private String sortListAuthority;
        private String tplPath;
        private String collectionNum;
        private String publishTime;
        /**
         * This playTime is a separate field from CustomerVideoPlayBean.playTime, and setting one
         * never updates the other.
         */
        private String playTime;
        private String videoSource;
        private String reviewNum;
        private String webStoragePath;

        public String getPageStoragePath() {
            return pageStoragePath;
        }

        public String getPlatformId() {
            return platformId;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getRefCustomerId() {
            return refCustomerId;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getIsHeader() {
            return isHeader;
        }

        public String getVideoTranslator() {
            return videoTranslator;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getFollowNum() {
            return followNum;
        }

        public String getVideoAuthor() {
            return videoAuthor;
        }

        public Object getActivityId() {
            return activityId;
        }

        public String getPreferUpNum() {
            return preferUpNum;
        }

        public String getVideoAbstract() {
            return videoAbstract;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSortAuthoritySecondary() {
            return sortAuthoritySecondary;
        }

        public String getReprintNum() {
            return reprintNum;
        }

        public String getPlayNum() {
            return playNum;
        }

        public String getSortListAuthority() {
            return sortListAuthority;
        }

        public String getTplPath() {
            return tplPath;
        }

        public String getCollectionNum() {
            return collectionNum;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getPlayTime() {
            return playTime;
        }

        public String getVideoSource() {
            return videoSource;
        }

        public String getReviewNum() {
            return reviewNum;
        }

        public String getWebStoragePath() {
            return webStoragePath;
        }

        public void setPageStoragePath(String pageStoragePath) {
            this.pageStoragePath = pageStoragePath;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setRefCustomerId(String refCustomerId) {
            this.refCustomerId = refCustomerId;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public void setIsHeader(String isHeader) {
            this.isHeader = isHeader;
        }

        public void setVideoTranslator(String videoTranslator) {
            this.videoTranslator = videoTranslator;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public void setVideoAuthor(String videoAuthor) {
            this.videoAuthor = videoAuthor;
        }

        public void setActivityId(Object activityId) {
            this.activityId = activityId;
        }

        public void setPreferUpNum(String preferUpNum) {
            this.preferUpNum = preferUpNum;
        }

        public void setVideoAbstract(String videoAbstract) {
            this.videoAbstract = videoAbstract;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSortAuthoritySecondary(String sortAuthoritySecondary) {
            this.sortAuthoritySecondary = sortAuthoritySecondary;
        }

        public void setReprintNum(String reprintNum) {
            this.reprintNum = reprintNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public void setSortListAuthority(String sortListAuthority) {
            this.sortListAuthority = sortListAuthority;
        }

        public void setTplPath(String tplPath) {
            this.tplPath = tplPath;
        }

        public void setCollectionNum(String collectionNum) {
            this.collectionNum = collectionNum;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public void setVideoSource(String videoSource) {
            this.videoSource = videoSource;
        }

        public void setReviewNum(String reviewNum) {
            this.reviewNum = reviewNum;
        }

        public void setWebStoragePath(String webStoragePath) {
            this.webStoragePath = webStoragePath;
        }
    }

    /**
     * Static nested holder with its own id plus customer, video, site and type identifiers, a
     * create time and a play time, all as strings; identifiers are therefore compared as text,
     * where "07" and "7" differ.
     */
    public static class CustomerVideoPlayBean {
        private String siteId;
        /**
         * playTime here accepts any string, including empty, so summing or comparing play
         * durations needs conversion by the caller.
         */
        private String playTime;
        private String createTime;
        private String videoId;
        private String id;
        private String customerId;
        private String typeId;

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getId() {
            return id;
        }

        public String getPlayTime() {
            return playTime;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
