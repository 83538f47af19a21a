// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: a picked
// picture or video: its id, path and size.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    public enum TYPE {
        IMAGE, VIDEO
    }

    protected String mPath;
    protected String mId;
    protected String mSize;
    /** Whether the media may be checked now (the app's build turns it off for the rest once the limit is reached). */
    protected boolean mEnabled = true;
    protected boolean mIsSelected;

    public BaseMedia() {
    }

    public BaseMedia(String id, String path) {
        mId = id;
        mPath = path;
    }

    public abstract TYPE getType();

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public long getSize() {
        try {
            long size = Long.parseLong(mSize);
            return size > 0 ? size : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSize(String size) {
        mSize = size;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    /** The app's build: lets it be checked, or not. */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    protected BaseMedia(Parcel in) {
        mPath = in.readString();
        mId = in.readString();
        mSize = in.readString();
        mEnabled = in.readByte() != 0;
        mIsSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeString(mId);
        dest.writeString(mSize);
        dest.writeByte((byte) (mEnabled ? 1 : 0));
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
