/*
 * Serializable data holder for one photo: its local and network addresses, description, upload
 * progress and status flags, selection state, and the case and customer ids it belongs to. No
 * method does more than read or write a single field, so keeping the flags consistent is up to
 * callers.
 */
package net.ralrador.social.comm.widget.photoview.photo;

import java.io.Serializable;

public class PhotoWallModel implements Serializable {
    private String id;//图片Id
    private String photoUrl;//图片本地地址
    private String photoNetUrl;//图片网络地址
    private String imageDescription;//图片解释
    private int position;
    /**
     * No range is enforced; setProgress stores whatever value it is given.
     */
    private int progress;//进度
    /**
     * Holds -1 until setUploadingId is called, so a model that has never been given an upload
     * reference reads back as -1 rather than 0.
     */
    private long uploadingId = -1;//上传引用
    /**
     * Free-form string; nothing here limits which values it may take.
     */
    private  String photoState;
    private float size;
    /**
     * Public, so callers can write it directly or through setSelected; there is no getter, so
     * reads must use the field itself.
     */
    public boolean isSelected;
    /**
     * Public as well as reachable through getSelectedNum and setSelectedNum, and both routes touch
     * the same value.
     */
    public int selectedNum;
    /**
     * Public, and also reachable through isUploadFinish and setUploadFinish; it is separate from
     * isUploaded, and no setter links the two.
     */
    public boolean isUploadFinish;
    /**
     * These four flags are independent: setting one never clears another, so a model can report
     * uploading and failed together unless callers reset them.
     */
    private boolean isUploading;
    private boolean isUploaded;
    private boolean isCancelled;
    private boolean isFailed;
    /**
     * Starts false, the same value Java would give it by default.
     */
    private boolean isOnline = false;

    private String caseCategoryId;//病例Id
    private String customerId;//客户Id

    public String getCaseCategoryId() {
        return caseCategoryId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public String getPhotoNetUrl() {
        return photoNetUrl;
    }

    public String getPhotoState() {
        return photoState;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public float getSize() {
        return size;
    }

    public long getUploadingId() {
        return uploadingId;
    }


    public boolean isCancelled() {
        return isCancelled;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isUploadFinish() {
        return isUploadFinish;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public void setCaseCategoryId(String caseCategoryId) {
        this.caseCategoryId = caseCategoryId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPhotoNetUrl(String photoNetUrl) {
        this.photoNetUrl = photoNetUrl;
    }

    public void setPhotoState(String photoState) {
        this.photoState = photoState;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setUploadFinish(boolean uploadFinish) {
        isUploadFinish = uploadFinish;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public void setUploadingId(long uploadingId) {
        this.uploadingId = uploadingId;
    }
}
