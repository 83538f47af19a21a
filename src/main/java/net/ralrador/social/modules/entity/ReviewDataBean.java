/*
 * Holds one review record: its own author, content, status and attachment lists, a parallel set of
 * parent-prefixed fields with the same kinds of content, status, validity and attachment lists,
 * and ref-prefixed id, name, type, URL and customer fields. Scalar values are Strings returned
 * exactly as set, so they can be null. The six list getters and getFoldMap behave differently:
 * when their field is null they build and return a new empty collection, so callers can iterate
 * without a null check. That empty collection is never stored back, so adding to it changes
 * nothing in the bean; to attach items, build a list and pass it to the setter.
 */
package net.ralrador.social.modules.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReviewDataBean {
    /**
     * mFoldMap is the only field with an m prefix, and its accessors are getFoldMap and
     * setFoldMap, so under JavaBeans naming the property is foldMap. It is declared as HashMap
     * rather than Map, so only a HashMap or a subclass of it can be set.
     */
    private HashMap<String, String> mFoldMap;
    private String createTime;
    private String customerId;
    private String customerLogoUrl;
    private String customerName;
    private String customerState;
    private String draftId;
    private String id;
    private String isLikeFlag;
    private String isQiniuStatus;
    private String isValid;
    private String parentId;
    private String parentIsQiniuStatus;
    private String parentIsValid;
    private String parentReviewContent;
    /**
     * The parent attachment and quote lists use the same element types as reviewPicAttList,
     * reviewQuoteList and reviewVideoAttList. They are still independent fields, and setting one
     * level's list never fills the other.
     */
    private List<ReviewPicAttBean> parentReviewPicAttList;
    private List<ReviewQuoteBean> parentReviewQuoteList;
    private String parentReviewStatus;
    private List<ReviewVideoAttBean> parentReviewVideoAttList;
    private String platformRole;
    private String preferRelationship;
    /**
     * preferUpNum is a String, so incrementing or comparing it needs parsing and a plan for null
     * or non-numeric text. The bean does no arithmetic itself.
     */
    private String preferUpNum;
    private String refCreateTime;
    private String refCustomerId;
    private String refCustomerLogoUrl;
    private String refCustomerName;
    private String refCustomerState;
    private String refId;
    private String refName;
    private String refObjectType;
    private String refUrl;
    private String reviewContent;
    private List<ReviewPicAttBean> reviewPicAttList;
    private List<ReviewQuoteBean> reviewQuoteList;
    private String reviewStatus;
    private String reviewType;
    private List<ReviewVideoAttBean> reviewVideoAttList;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getCustomerLogoUrl() {
        return this.customerLogoUrl;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getCustomerState() {
        return this.customerState;
    }

    public String getDraftId() {
        return this.draftId;
    }

    public HashMap<String, String> getFoldMap() {
        // When a map is set, this returns that map itself, so writes through it change this bean.
        // When none is set, it returns a new empty HashMap on each call, so two calls give
        // different objects and a put into the result is lost. For example, with mFoldMap null,
        // getFoldMap().put("k", "v") followed by getFoldMap().isEmpty() gives true.
        return this.mFoldMap == null ? new HashMap<>() : this.mFoldMap;
    }

    public String getId() {
        return this.id;
    }

    public String getIsLikeFlag() {
        return this.isLikeFlag;
    }

    public String getIsQiniuStatus() {
        return this.isQiniuStatus;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getParentIsQiniuStatus() {
        return this.parentIsQiniuStatus;
    }

    public String getParentIsValid() {
        return this.parentIsValid;
    }

    public String getParentReviewContent() {
        return this.parentReviewContent;
    }

    public List<ReviewPicAttBean> getParentReviewPicAttList() {
        // Follows the same null-to-empty rule as the other five list getters. A null field yields
        // a fresh ArrayList that is not kept, while a set list is returned by reference, not
        // copied.
        return this.parentReviewPicAttList == null ? new ArrayList<>() : this.parentReviewPicAttList;
    }

    public List<ReviewQuoteBean> getParentReviewQuoteList() {
        return this.parentReviewQuoteList == null ? new ArrayList<>() : this.parentReviewQuoteList;
    }

    public String getParentReviewStatus() {
        return this.parentReviewStatus;
    }

    public List<ReviewVideoAttBean> getParentReviewVideoAttList() {
        return this.parentReviewVideoAttList == null ? new ArrayList<>() : this.parentReviewVideoAttList;
    }

    public String getPlatformRole() {
        return this.platformRole;
    }

    public String getPreferRelationship() {
        return this.preferRelationship;
    }

    public String getPreferUpNum() {
        return this.preferUpNum;
    }

    public String getRefCreateTime() {
        return this.refCreateTime;
    }

    public String getRefCustomerId() {
        return this.refCustomerId;
    }

    public String getRefCustomerLogoUrl() {
        return this.refCustomerLogoUrl;
    }

    public String getRefCustomerName() {
        return this.refCustomerName;
    }

    public String getRefCustomerState() {
        return this.refCustomerState;
    }

    public String getRefId() {
        return this.refId;
    }

    public String getRefName() {
        return this.refName;
    }

    public String getRefObjectType() {
        return this.refObjectType;
    }

    public String getRefUrl() {
        return this.refUrl;
    }

    public String getReviewContent() {
        return this.reviewContent;
    }

    public List<ReviewPicAttBean> getReviewPicAttList() {
        // Callers can loop over this result without a null check. Appending to it only reaches the
        // bean when the field was already non-null; with a null field, the new ArrayList is
        // discarded after the call.
        return this.reviewPicAttList == null ? new ArrayList<>() : this.reviewPicAttList;
    }

    public List<ReviewQuoteBean> getReviewQuoteList() {
        return this.reviewQuoteList == null ? new ArrayList<>() : this.reviewQuoteList;
    }

    public String getReviewStatus() {
        return this.reviewStatus;
    }

    public String getReviewType() {
        return this.reviewType;
    }

    public List<ReviewVideoAttBean> getReviewVideoAttList() {
        return this.reviewVideoAttList == null ? new ArrayList<>() : this.reviewVideoAttList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerLogoUrl(String customerLogoUrl) {
        this.customerLogoUrl = customerLogoUrl;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    /**
     * Passing null is allowed and restores the fallback in getFoldMap, which again hands out a new
     * empty map on every call. A non-null map is kept by reference.
     */
    public void setFoldMap(HashMap<String, String> foldMap) {
        this.mFoldMap = foldMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLikeFlag(String isLikeFlag) {
        this.isLikeFlag = isLikeFlag;
    }

    public void setIsQiniuStatus(String isQiniuStatus) {
        this.isQiniuStatus = isQiniuStatus;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentIsQiniuStatus(String parentIsQiniuStatus) {
        this.parentIsQiniuStatus = parentIsQiniuStatus;
    }

    public void setParentIsValid(String parentIsValid) {
        this.parentIsValid = parentIsValid;
    }

    public void setParentReviewContent(String parentReviewContent) {
        this.parentReviewContent = parentReviewContent;
    }

    /**
     * Stores the given list by reference. A later setParentReviewPicAttList(null) does not clear
     * the old list's contents; it only makes the getter fall back to a new empty list.
     */
    public void setParentReviewPicAttList(List<ReviewPicAttBean> parentReviewPicAttList) {
        this.parentReviewPicAttList = parentReviewPicAttList;
    }

    public void setParentReviewQuoteList(List<ReviewQuoteBean> parentReviewQuoteList) {
        this.parentReviewQuoteList = parentReviewQuoteList;
    }

    public void setParentReviewStatus(String parentReviewStatus) {
        this.parentReviewStatus = parentReviewStatus;
    }

    public void setParentReviewVideoAttList(List<ReviewVideoAttBean> parentReviewVideoAttList) {
        this.parentReviewVideoAttList = parentReviewVideoAttList;
    }

    public void setPlatformRole(String platformRole) {
        this.platformRole = platformRole;
    }

    public void setPreferRelationship(String preferRelationship) {
        this.preferRelationship = preferRelationship;
    }

    public void setPreferUpNum(String preferUpNum) {
        this.preferUpNum = preferUpNum;
    }

    public void setRefCreateTime(String refCreateTime) {
        this.refCreateTime = refCreateTime;
    }

    public void setRefCustomerId(String refCustomerId) {
        this.refCustomerId = refCustomerId;
    }

    public void setRefCustomerLogoUrl(String refCustomerLogoUrl) {
        this.refCustomerLogoUrl = refCustomerLogoUrl;
    }

    public void setRefCustomerName(String refCustomerName) {
        this.refCustomerName = refCustomerName;
    }

    public void setRefCustomerState(String refCustomerState) {
        this.refCustomerState = refCustomerState;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setRefObjectType(String refObjectType) {
        this.refObjectType = refObjectType;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public void setReviewPicAttList(List<ReviewPicAttBean> reviewPicAttList) {
        this.reviewPicAttList = reviewPicAttList;
    }

    public void setReviewQuoteList(List<ReviewQuoteBean> reviewQuoteList) {
        this.reviewQuoteList = reviewQuoteList;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    /**
     * Like the other list setters, this keeps the caller's list rather than a copy. The caller and
     * the bean share it until another list or null is set.
     */
    public void setReviewVideoAttList(List<ReviewVideoAttBean> reviewVideoAttList) {
        this.reviewVideoAttList = reviewVideoAttList;
    }
}
