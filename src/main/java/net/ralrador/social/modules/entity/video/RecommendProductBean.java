/*
 * Describes one recommended product entry: relationship, browse and prefer flags, type, logo and
 * video URL as Strings, plus a nested RecommendProductResourceBean with the product details. It
 * implements Serializable, and so does its nested bean type, so default Java serialization can
 * write the whole object along with its String fields. The accessors only store and return values.
 */
package net.ralrador.social.modules.entity.video;

import java.io.Serializable;

/*
* 视频推荐商品的实体类
* */
public class RecommendProductBean implements Serializable {
    /**
     * 推荐商品的收藏关系
     */
    private String recommendCollectionRelationship;
    /**
     * 推荐商品是否已浏览
     */
    private String recommendIsBrowse;
    /**
     * 推荐商品的是否点赞的标志
     */
    private String recommendIsPrefer;
    /**
     * 推荐商品的资源（自己封装的类）
     */
    private RecommendProductResourceBean recommendResource;

    /**
     * 推荐商品的LOGO
     */
    private String recommendResourceAttachmentLogo;
    /**
     * 推荐商品的资源类型
     */
    private String recommendResourceType;

    /**
     * 推荐商品的资源视频的URL
     */
    private String recommendResourceVideoUrl;

    public String getRecommendCollectionRelationship() {
        return this.recommendCollectionRelationship;
    }

    /**
     * Raw flag text, not converted to boolean.
     */
    public String getRecommendIsBrowse() {
        return this.recommendIsBrowse;
    }

    public String getRecommendIsPrefer() {
        return this.recommendIsPrefer;
    }

    /**
     * Returns the nested product bean by reference; null until set.
     */
    public RecommendProductResourceBean getRecommendResource() {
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
     * Stores the given bean itself without copying, so later edits to it are visible here.
     */
    public void setRecommendResource(RecommendProductResourceBean recommendResource) {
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
