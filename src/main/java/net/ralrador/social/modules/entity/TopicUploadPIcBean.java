/*
 * Stores attType and attUrl as two independent strings; neither setter validates or links them,
 * and both stay null until set.
 */
package net.ralrador.social.modules.entity;

/**
 * 话题图片上传成功后返回的图片类型和地址
 */
public class TopicUploadPIcBean {
    private String attType;
    private String attUrl;

    public String getAttType() {
        return attType;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }
}
