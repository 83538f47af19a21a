// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: where a cropped
// picture goes, its aspect ratio and its largest size.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.model.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class BoxingCropOption implements Parcelable {
    private Uri mDestination;
    private float mAspectRatioX;
    private float mAspectRatioY;
    private int mMaxWidth;
    private int mMaxHeight;

    public BoxingCropOption(Uri destination) {
        this.mDestination = destination;
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        this.mAspectRatioX = x;
        this.mAspectRatioY = y;
        return this;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        this.mMaxWidth = width;
        this.mMaxHeight = height;
        return this;
    }

    public float getAspectRatioX() {
        return mAspectRatioX;
    }

    public float getAspectRatioY() {
        return mAspectRatioY;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public Uri getDestination() {
        return mDestination;
    }

    protected BoxingCropOption(Parcel in) {
        mDestination = in.readParcelable(Uri.class.getClassLoader());
        mAspectRatioX = in.readFloat();
        mAspectRatioY = in.readFloat();
        mMaxWidth = in.readInt();
        mMaxHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDestination, flags);
        dest.writeFloat(mAspectRatioX);
        dest.writeFloat(mAspectRatioY);
        dest.writeInt(mMaxWidth);
        dest.writeInt(mMaxHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoxingCropOption> CREATOR = new Creator<BoxingCropOption>() {
        @Override
        public BoxingCropOption createFromParcel(Parcel source) {
            return new BoxingCropOption(source);
        }

        @Override
        public BoxingCropOption[] newArray(int size) {
            return new BoxingCropOption[size];
        }
    };
}
