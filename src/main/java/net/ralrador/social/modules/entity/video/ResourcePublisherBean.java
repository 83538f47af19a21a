/*
 * Wraps a single ResourcePublisherAuthorBean behind one getter and one setter.
 */
package net.ralrador.social.modules.entity.video;

/**
 * 视频资源的发布者
 *
 */
public class ResourcePublisherBean {
    /**
     * 发布者的信息
     */
    private ResourcePublisherAuthorBean author;

    /**
     * Returns the author bean by reference, null until set.
     */
    public ResourcePublisherAuthorBean getAuthor() {
        return this.author;
    }

    public void setAuthor(ResourcePublisherAuthorBean author) {
        this.author = author;
    }


}
