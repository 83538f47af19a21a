// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: a video of
// the media store.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {
    private String mTitle;
    private String mDuration;
    private String mDateTaken;
    private String mMimeType;

    public VideoMedia() {
    }

    public VideoMedia(String id, String path) {
        super(id, path);
    }

    @Override
    public TYPE getType() {
        return TYPE.VIDEO;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The duration in milliseconds, as the media store gives it. */
    public String getDuration() {
        return mDuration;
    }

    /** The app's build: the duration in milliseconds (0 when unknown). */
    public long getDurationMillis() {
        try {
            return Long.parseLong(mDuration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getDateTaken() {
        return mDateTaken;
    }

    public void setDateTaken(String dateTaken) {
        mDateTaken = dateTaken;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    protected VideoMedia(Parcel in) {
        super(in);
        mTitle = in.readString();
        mDuration = in.readString();
        mDateTaken = in.readString();
        mMimeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
        dest.writeString(mDuration);
        dest.writeString(mDateTaken);
        dest.writeString(mMimeType);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
