/*
 * Carries two strings, key and uptoken, with plain accessors.
 */
package net.ralrador.social.modules.entity.review;

public class QiNiuToken {

    /**
     * Package-private, so classes in this package can read and write it without the setter.
     */
    String key;
    String uptoken;

    public String getKey() {
        return this.key;
    }

    public String getUptoken() {
        return this.uptoken;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
