/*
 * Holds one photo album: an id, a name, a path and an ordered list of PhotoItem entries appended
 * by addItem. getItemUrls flattens that list into URLs in insertion order. Equality and hashing
 * use only the id and the path; the items, name, scale and timestamp play no part in them.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbum {
    private String albumId;
    private String albumName;
    private String albumPath;
    private float scale;
    /**
     * getItems returns this same list, so a caller that changes it changes the album's items.
     */
    private List<PhotoItem> items = new ArrayList();
    private long timestamp;

    public PhotoAlbum() {
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void addItem(int itemId, String url, float ratio) {
        this.items.add(new PhotoItem(itemId, url, ratio));
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumPath() {
        return this.albumPath;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<PhotoItem> getItems() {
        return this.items;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public List<String> getItemUrls() {
        // Sized to the item count, so there is one entry per item in list order; an item with a
        // null URL contributes null.
        List<String> urls = new ArrayList<>(this.items.size());
        for (PhotoItem item : this.items) {
            urls.add(item.getUrl());
        }

        return urls;
    }

    public boolean equals(Object o) {
        boolean isEqual = true;
        if (this == o) {
            isEqual = true;
        } else if (o instanceof PhotoAlbum) {
            PhotoAlbum other = (PhotoAlbum) o;
            boolean hasId = !TextUtils.isEmpty(this.albumId);
            boolean otherHasId = !TextUtils.isEmpty(other.albumId);
            // Two albums are equal only when both have non-empty, matching ids and equal paths. An
            // album without an id equals nothing but itself, so two id-less albums with the same
            // path still differ.
            if (hasId && otherHasId && TextUtils.equals(this.albumId, other.albumId)) {
                isEqual = TextUtils.equals(this.albumPath, other.albumPath);
            } else {
                isEqual = false;
            }
        } else {
            isEqual = false;
        }

        return isEqual;
    }

    public int hashCode() {
        int hash;
        // With id "a" and path "p" the hash is 97 * 31 + 112 = 3119. With no id only the path
        // counts, and with neither the hash is 0. Albums that are equal share id and path, so they
        // hash alike.
        if (TextUtils.isEmpty(this.albumId)) {
            hash = TextUtils.isEmpty(this.albumPath) ? 0 : this.albumPath.hashCode();
        } else {
            hash = this.albumId.hashCode();
            if (!TextUtils.isEmpty(this.albumPath)) {
                hash = hash * 31 + this.albumPath.hashCode();
            }
        }

        return hash;
    }
}
