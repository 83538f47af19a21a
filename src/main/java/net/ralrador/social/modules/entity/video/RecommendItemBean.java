/*
 * Describes one recommended entry: flag strings for like, collect, browse and prefer state, plus
 * relationship text, type, logo and video URL. It also holds a nested RecommendItemResourceBean
 * with the item's own details. All flags are Strings, so whoever sets and reads them decides what
 * counts as true; the class only stores and returns values without checks.
 */
package net.ralrador.social.modules.entity.video;

/**
 *
 * 剧集推荐条目的实体类
 *
 */
public class RecommendItemBean {

    /**
     * 是否喜欢
     */
    private String isLikeFlag;
    /**
     * 收藏标记
     */
    private String isCollectFlag;
    /**
     * 推荐关联关系
     */
    private String recommendCollectionRelationship;

    /**
     * 是否浏览
     */
    private String recommendIsBrowse;
    /**
     * 是否喜欢
     */
    private String recommendIsPrefer;

    /**
     * 推荐的资源
     */
    private RecommendItemResourceBean recommendResource;

    /**
     * 剧集的LOGO
     */
    private String recommendResourceAttachmentLogo;

    /**
     * 资源类型
     */
    private String recommendResourceType;
    /**
     * 剧集的视频
     */
    private String recommendResourceVideoUrl;

    /**
     * Returns the raw flag text; no conversion to boolean happens here.
     */
    public String getIsCollectFlag() {
        return this.isCollectFlag;
    }

    public String getIsLikeFlag() {
        return this.isLikeFlag;
    }

    public String getRecommendCollectionRelationship() {
        return this.recommendCollectionRelationship;
    }

    public String getRecommendIsBrowse() {
        return this.recommendIsBrowse;
    }

    public String getRecommendIsPrefer() {
        return this.recommendIsPrefer;
    }

    /**
     * Returns the nested resource bean by reference, null until setRecommendResource runs, so
     * callers reading its fields must check for null first.
     */
    public RecommendItemResourceBean getRecommendResource() {
        return this.recommendResource;
    }

    public String getRecommendResourceAttachmentLogo() {
        return this.recommendResourceAttachmentLogo;
    }

    public String getRecommendResourceType() {
        return this.recommendResourceType;
    }

    public String getRecommendResourceVideoUrl() {
        return this.recommendResourceVideoUrl;
    }

    /**
     * Stores any String, including null; no set of allowed values is enforced.
     */
    public void setIsCollectFlag(String isCollectFlag) {
        this.isCollectFlag = isCollectFlag;
    }

    public void setIsLikeFlag(String isLikeFlag) {
        this.isLikeFlag = isLikeFlag;
    }

    public void setRecommendCollectionRelationship(String recommendCollectionRelationship) {
        this.recommendCollectionRelationship = recommendCollectionRelationship;
    }

    public void setRecommendIsBrowse(String recommendIsBrowse) {
        this.recommendIsBrowse = recommendIsBrowse;
    }

    public void setRecommendIsPrefer(String recommendIsPrefer) {
        this.recommendIsPrefer = recommendIsPrefer;
    }

    /**
     * Keeps the given bean itself, so later changes to that bean are seen through this object.
     */
    public void setRecommendResource(RecommendItemResourceBean recommendResource) {
        this.recommendResource = recommendResource;
    }

    public void setRecommendResourceAttachmentLogo(String recommendResourceAttachmentLogo) {
        this.recommendResourceAttachmentLogo = recommendResourceAttachmentLogo;
    }

    public void setRecommendResourceType(String recommendResourceType) {
        this.recommendResourceType = recommendResourceType;
    }

    public void setRecommendResourceVideoUrl(String recommendResourceVideoUrl) {
        this.recommendResourceVideoUrl = recommendResourceVideoUrl;
    }


}
