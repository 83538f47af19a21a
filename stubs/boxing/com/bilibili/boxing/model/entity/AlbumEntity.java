// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: an album (a
// bucket of the media store) and its pictures.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.model.entity;

import java.util.ArrayList;
import java.util.List;

public class AlbumEntity {
    public static final String DEFAULT_NAME = "";

    public int mCount;
    public boolean mIsDefault;
    public boolean mIsSelected;
    public String mBucketId;
    public String mBucketName;
    public List<BaseMedia> mImageList = new ArrayList<>();

    /** The album of all pictures. */
    public static AlbumEntity createDefaultAlbum() {
        AlbumEntity result = new AlbumEntity();
        result.mBucketId = DEFAULT_NAME;
        result.mIsDefault = true;
        result.mIsSelected = true;
        return result;
    }

    public boolean hasImages() {
        return mImageList != null && !mImageList.isEmpty();
    }
}
