// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: a picture: a
// file of the media store, a camera shot or a URL to show; it compresses itself for upload.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.model.entity.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Parcel;
import android.provider.MediaStore;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;

public class ImageMedia extends BaseMedia {
    private static final long MAX_GIF_SIZE = 1024 * 1024L;
    private String mThumbnailPath;
    private String mCompressPath;
    private String mMimeType;
    private String mDescription;
    private Integer mResId;
    private String mUploaded;

    public ImageMedia() {
    }

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    public ImageMedia(File file) {
        super(String.valueOf(System.currentTimeMillis()), file.getAbsolutePath());
        setSize(String.valueOf(file.length()));
        mIsSelected = true;
    }

    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }

    public boolean isGif() {
        return "image/gif".equals(mMimeType) || (mPath != null && mPath.toLowerCase().endsWith(".gif"));
    }

    /** A GIF over 1 MB, which the picker refuses. */
    public boolean isGifOverSize() {
        return isGif() && getSize() > MAX_GIF_SIZE;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getThumbnailPath() {
        return mThumbnailPath != null ? mThumbnailPath : mPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    /** The compressed file, or the picture itself when it was not compressed. */
    public String getCompressPath() {
        return mCompressPath != null ? mCompressPath : mPath;
    }

    public void setCompressPath(String compressPath) {
        mCompressPath = compressPath;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** A drawable shown in place of a file (null when the media has a path). */
    public Integer getResId() {
        return mResId;
    }

    public void setResId(Integer resId) {
        mResId = resId;
        if (resId != null) {
            mPath = resId.toString();
        }
    }

    /** The app's "uploaded" mark ("true" once the picture is on the server). */
    public String getUploaded() {
        return mUploaded;
    }

    public void setUploaded(String uploaded) {
        mUploaded = uploaded;
    }

    /** Adds the picture (a camera shot) to the media store. */
    public void saveMediaStore(final ContentResolver cr) {
        if (cr == null || mPath == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, mPath);
        values.put(MediaStore.Images.Media.MIME_TYPE, isGif() ? "image/gif" : "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, getSize());
        try {
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // the media store refused it: the picture stays a plain file
        }
    }

    /** Compresses the picture; getCompressPath then names the result. */
    public boolean compress(ImageCompressor imageCompressor) {
        return compress(imageCompressor, ImageCompressor.MAX_LIMIT_SIZE_LONG);
    }

    /** Compresses the picture until it is at most maxSize bytes. */
    public boolean compress(ImageCompressor imageCompressor, long maxSize) {
        if (imageCompressor == null || mPath == null) {
            return false;
        }
        File result = imageCompressor.compress(new File(mPath), maxSize);
        if (result == null) {
            return false;
        }
        mCompressPath = result.getAbsolutePath();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageMedia)) {
            return false;
        }
        ImageMedia other = (ImageMedia) o;
        return mPath != null ? mPath.equals(other.mPath) : other.mPath == null;
    }

    @Override
    public int hashCode() {
        return mPath != null ? mPath.hashCode() : 0;
    }

    protected ImageMedia(Parcel in) {
        super(in);
        mThumbnailPath = in.readString();
        mCompressPath = in.readString();
        mMimeType = in.readString();
        mDescription = in.readString();
        mResId = (Integer) in.readValue(Integer.class.getClassLoader());
        mUploaded = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mThumbnailPath);
        dest.writeString(mCompressPath);
        dest.writeString(mMimeType);
        dest.writeString(mDescription);
        dest.writeValue(mResId);
        dest.writeString(mUploaded);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
