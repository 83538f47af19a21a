// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: what the
// picker shows and allows (mode, camera, counts, crop, resources).
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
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
    private boolean mNeedPaging = true;
    // options and values that only the app's build of the library has (see below)
    private int mCompleteTextRes;
    private boolean mAppOption;
    private boolean mItemClickCheckDisabled;
    private boolean mAppDefaultOption = true;
    private int mCompleteTextColorRes;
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

    /** Loads the media page by page (on unless turned off; the picker layout turns it off for its video tab). */
    public BoxingConfig needPaging(boolean needPaging) {
        mNeedPaging = needPaging;
        return this;
    }

    // The members below only the app's build of the library has; the public library has no such member.

    /** The text of the picker's "done" button (a string resource). */
    public BoxingConfig withCompleteTextRes(int textRes) {
        mCompleteTextRes = textRes;
        return this;
    }

    /** An option of the app's build, off unless set (set for the head picture and the product pictures); nothing here reads it. */
    public BoxingConfig needAppOption(boolean option) {
        mAppOption = option;
        return this;
    }

    /** While set, the picker layout leaves a tap on a picture's cell alone (its check mark still checks). */
    public BoxingConfig disableItemClickCheck(boolean disabled) {
        mItemClickCheckDisabled = disabled;
        return this;
    }

    public boolean isItemClickCheckDisabled() {
        return mItemClickCheckDisabled;
    }

    /** An option of the app's build, on unless turned off (off for the product pictures); nothing here reads it. */
    public BoxingConfig needAppDefaultOption(boolean option) {
        mAppDefaultOption = option;
        return this;
    }

    /** The colour of the picker's "done" text while something is checked (a colour resource). */
    public BoxingConfig withCompleteTextColorRes(int colorRes) {
        mCompleteTextColorRes = colorRes;
        return this;
    }

    public int getCompleteTextColorRes() {
        return mCompleteTextColorRes;
    }

    /** That no caller sets (off): while on, the picker layout redraws every item on an uncheck. */
    public boolean isRefreshAllOnUncheck() {
        return false;
    }

    /** The largest picture that may be picked, in MB. */
    public int getMaxSize() {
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
        mNeedPaging = in.readByte() != 0;
        mCompleteTextRes = in.readInt();
        mAppOption = in.readByte() != 0;
        mItemClickCheckDisabled = in.readByte() != 0;
        mAppDefaultOption = in.readByte() != 0;
        mCompleteTextColorRes = in.readInt();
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
        dest.writeByte((byte) (mNeedPaging ? 1 : 0));
        dest.writeInt(mCompleteTextRes);
        dest.writeByte((byte) (mAppOption ? 1 : 0));
        dest.writeByte((byte) (mItemClickCheckDisabled ? 1 : 0));
        dest.writeByte((byte) (mAppDefaultOption ? 1 : 0));
        dest.writeInt(mCompleteTextColorRes);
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
