/*
 * Holds one picture record as plain mutable string fields plus an int type, each read and written
 * through its own getter and setter with no checks or conversion.
 */
package net.ralrador.social.modules.entity.Product;

public class PictureBean {

    /**
     * type  全景图；
     *       图集
     */

    public static final int PICTURE_PANORAMIC  = 1;
    public static final int PICTURE_ATLAS   = 2;

    private String attDesc;
    private String attId;
    private String attThumbnail;
    private String attUrl;
    private String customerId;
    private String id;
    /**
     * Expected to carry PICTURE_PANORAMIC (1) or PICTURE_ATLAS (2), but setType stores any int
     * unchecked, and a new instance reads 0 here, which matches neither constant.
     */
    private int type;

    public String getAttDesc() {
        return attDesc;
    }

    public String getAttId() {
        return attId;
    }

    public String getAttThumbnail() {
        return attThumbnail;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setAttDesc(String attDesc) {
        this.attDesc = attDesc;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public void setAttThumbnail(String attThumbnail) {
        this.attThumbnail = attThumbnail;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
