package net.ralrador.social.modules.entity.review;

public class ReviewAttachment {

    /**
     * 七牛上传后Hash值
     */
    private String qiniuStatus;
    /**
     * 资源ID列表
     */
    private String videoAttIdList;
    /**
     * @return the qiniuStatus
     */
    public String getQiniuStatus() {
        // qiniuStatus is stored exactly as given, with no check.
        return this.qiniuStatus;
    }
    /**
     * @return the videoAttIdList
     */
    public String getVideoAttIdList() {
        // videoAttIdList is one String. No splitting into IDs or format check happens here.
        return this.videoAttIdList;
    }
    /**
     * @param qiniuStatus the qiniuStatus to set
     */
    public void setQiniuStatus(String qiniuStatus) {
        this.qiniuStatus = qiniuStatus;
    }
    /**
     * @param videoAttIdList the videoAttIdList to set
     */
    public void setVideoAttIdList(String videoAttIdList) {
        this.videoAttIdList = videoAttIdList;
    }

}
