package net.ralrador.social.modules.entity;

/**
 * The publisher of a merchant resource; holds only the author, null until set.
 */
public class MerchantResourcePublisherBean {

    private AuthorBean author;

    public AuthorBean getAuthor() {
        return this.author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }
}
