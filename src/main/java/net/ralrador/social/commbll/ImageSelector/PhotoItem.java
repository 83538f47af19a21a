/*
 * Describes one photo by an integer id, a URL and an aspect ratio; equality and hashing rest on
 * the id alone.
 */
package net.ralrador.social.commbll.ImageSelector;

public class PhotoItem {
    private int itemId;
    private String url;
    private float ratio;

    public PhotoItem() {
    }

    public PhotoItem(int itemId, String url, float ratio) {
        this.itemId = itemId;
        this.url = url;
        this.ratio = ratio;
    }

    public String getUrl() {
        return url;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual;
        if (this == o) {
            isEqual = true;
        } else if (!(o instanceof PhotoItem)) {
            isEqual = false;
        } else {
            PhotoItem other = (PhotoItem) o;
            // Only the id is compared, so two items with id 5 but different URLs or ratios are
            // equal, matching hashCode returning the id.
            if (this.itemId != other.itemId) {
                isEqual = false;
            } else {
                isEqual = true;
            }
        }

        return isEqual;
    }

    public int hashCode() {
        return this.itemId;
    }
}
