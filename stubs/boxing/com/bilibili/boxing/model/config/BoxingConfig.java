// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: what the
// picker shows and allows (mode, camera, counts, crop, resources).
// Members the public library has carry its names; the few that only the app's build of the library has (no public
// name is known for them) keep the single letters that the callers use.
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxingConfig implements Parcelable {
    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    public enum ViewMode {
        PREVIEW, EDIT, PRE_EDIT
    }

    /** Where the app's build of the picker puts the album list. */
    public enum AlbumListPosition {
        PHOTOTITLE
    }

    public static final int DEFAULT_SELECTED_COUNT = 9;

    private Mode mMode = Mode.SINGLE_IMG;
    private ViewMode mViewMode = ViewMode.PREVIEW;
    private BoxingCropOption mCropOption;
    private int mMediaPlaceHolderRes;
    private int mCameraRes;
    private int mVideoDurationRes;
    private int mMediaCheckedRes;
    private int mMediaUnCheckedRes;
    private boolean mNeedCamera;
    private int mMaxCount = DEFAULT_SELECTED_COUNT;
    private AlbumListPosition mAlbumListPosition;
    // flags and values that only the app's build of the library has (see the letters below)
    private boolean mFlagA = true;
    private int mFinishTextRes;
    private boolean mFlagB;
    private boolean mFlagC;
    private boolean mFlagE = true;
    private int mCompleteTextColor;
    private int mMaxSize = 50;

    public BoxingConfig() {
    }

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    public BoxingCropOption getCropOption() {
        return mCropOption;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public boolean isNeedEdit() {
        return mViewMode != ViewMode.PREVIEW;
    }

    public boolean isSingleImageMode() {
        return mMode == Mode.SINGLE_IMG;
    }

    public boolean isMultiImageMode() {
        return mMode == Mode.MULTI_IMG;
    }

    public boolean isVideoMode() {
        return mMode == Mode.VIDEO;
    }

    public int getMaxCount() {
        return mMaxCount > 0 ? mMaxCount : DEFAULT_SELECTED_COUNT;
    }

    public int getMediaPlaceHolderRes() {
        return mMediaPlaceHolderRes;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public int getVideoDurationRes() {
        return mVideoDurationRes;
    }

    public int getMediaCheckedRes() {
        return mMediaCheckedRes;
    }

    public int getMediaUnCheckedRes() {
        return mMediaUnCheckedRes;
    }

    public AlbumListPosition getAlbumListPosition() {
        return mAlbumListPosition;
    }

    /** Shows a camera item first, with this picture. */
    public BoxingConfig needCamera(int cameraRes) {
        mCameraRes = cameraRes;
        mNeedCamera = true;
        return this;
    }

    public BoxingConfig withViewer(ViewMode viewMode) {
        mViewMode = viewMode;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        mCropOption = cropOption;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        mMaxCount = count;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int mediaPlaceHolderRes) {
        mMediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    public BoxingConfig withVideoDurationRes(int videoDurationRes) {
        mVideoDurationRes = videoDurationRes;
        return this;
    }

    public BoxingConfig withMediaCheckedRes(int mediaCheckedRes) {
        mMediaCheckedRes = mediaCheckedRes;
        return this;
    }

    public BoxingConfig withMediaUncheckedRes(int mediaUncheckedRes) {
        mMediaUnCheckedRes = mediaUncheckedRes;
        return this;
    }

    public BoxingConfig withAlbumListPosition(AlbumListPosition position) {
        mAlbumListPosition = position;
        return this;
    }

    // The members below only the app's build of the library has; they keep its letters.

    /** A flag of the app's build (turned off for the video tab of the picker layout). */
    public BoxingConfig a(boolean flag) {
        mFlagA = flag;
        return this;
    }

    /** The text of the picker's "done" button (a string resource). */
    public BoxingConfig h(int textRes) {
        mFinishTextRes = textRes;
        return this;
    }

    /** A flag of the app's build (set for the product pictures). */
    public BoxingConfig b(boolean flag) {
        mFlagB = flag;
        return this;
    }

    /** A flag of the app's build: while set, the picker layout leaves a tap on a picture's check mark alone. */
    public BoxingConfig c(boolean flag) {
        mFlagC = flag;
        return this;
    }

    public boolean c() {
        return mFlagC;
    }

    /** A flag of the app's build (on unless turned off). */
    public BoxingConfig e(boolean flag) {
        mFlagE = flag;
        return this;
    }

    /** The colour of the picker's "done" text while something is checked. */
    public BoxingConfig g(int colorRes) {
        mCompleteTextColor = colorRes;
        return this;
    }

    public int s() {
        return mCompleteTextColor;
    }

    /** A flag of the app's build that no caller sets (off): while on, the picker layout redraws every item on a check. */
    public boolean g() {
        return false;
    }

    /** The largest picture that may be picked, in MB. */
    public int l() {
        return mMaxSize;
    }

    protected BoxingConfig(Parcel in) {
        mMode = Mode.values()[in.readInt()];
        mViewMode = ViewMode.values()[in.readInt()];
        mCropOption = in.readParcelable(BoxingCropOption.class.getClassLoader());
        mMediaPlaceHolderRes = in.readInt();
        mCameraRes = in.readInt();
        mVideoDurationRes = in.readInt();
        mMediaCheckedRes = in.readInt();
        mMediaUnCheckedRes = in.readInt();
        mNeedCamera = in.readByte() != 0;
        mMaxCount = in.readInt();
        int position = in.readInt();
        mAlbumListPosition = position < 0 ? null : AlbumListPosition.values()[position];
        mFlagA = in.readByte() != 0;
        mFinishTextRes = in.readInt();
        mFlagB = in.readByte() != 0;
        mFlagC = in.readByte() != 0;
        mFlagE = in.readByte() != 0;
        mCompleteTextColor = in.readInt();
        mMaxSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode.ordinal());
        dest.writeInt(mViewMode.ordinal());
        dest.writeParcelable(mCropOption, flags);
        dest.writeInt(mMediaPlaceHolderRes);
        dest.writeInt(mCameraRes);
        dest.writeInt(mVideoDurationRes);
        dest.writeInt(mMediaCheckedRes);
        dest.writeInt(mMediaUnCheckedRes);
        dest.writeByte((byte) (mNeedCamera ? 1 : 0));
        dest.writeInt(mMaxCount);
        dest.writeInt(mAlbumListPosition == null ? -1 : mAlbumListPosition.ordinal());
        dest.writeByte((byte) (mFlagA ? 1 : 0));
        dest.writeInt(mFinishTextRes);
        dest.writeByte((byte) (mFlagB ? 1 : 0));
        dest.writeByte((byte) (mFlagC ? 1 : 0));
        dest.writeByte((byte) (mFlagE ? 1 : 0));
        dest.writeInt(mCompleteTextColor);
        dest.writeInt(mMaxSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            return new BoxingConfig(source);
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
