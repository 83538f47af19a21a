/*
 * Tracks one photo in a selectable, uploadable gallery: where the image lives locally and online,
 * its description, category id and size, plus a set of upload and selection flags. Only plain
 * accessors exist, so the class enforces no link between the uploading, finished, uploaded, failed
 * and cancelled flags; whoever drives an upload must keep them consistent. It implements
 * Serializable, and every field is a primitive or a String.
 */
package com.daldaro.basefeature.common.entity;

import java.io.Serializable;

public class PhotoWallModel implements Serializable {
	private String id;
	private String caseCategoryId;
	private String photoUrl;// 本地图片路径
	private String photoNetUrl;// 网络图片路径

	/**
	 * A free-form String; no set of allowed states is defined or checked in this class.
	 */
	private String photoState;

	private String imageDescription;
	private int progress;// 上传进度
	private boolean isUploading;// 是否在上传中
	private boolean isUploadFinish;// 上传结束
	private boolean isUploaded;// 是否上传成功
	private boolean selected;// 是否被选中
	private float size;// 图片大小
	/**
	 * Starts at -1, so a model that never received an upload id reads -1 rather than 0.
	 */
	private long uploadingId = -1;// 正在上传的id
	private boolean isOnline = false;// true:网络图片，false:本地图片

	private boolean isFailed; // 上传失败标记

	/**
	 * Defaults to 0 and is stored as given; nothing here ties it to the selected flag.
	 */
	private int selectedNum;
	private boolean isCancelled = false;

	/**
	 * Defaults to -1 so an unset value can be told apart from a real value of 0.
	 */
	private int photoDrawable = -1;

	public String getCaseCategoryId() {
		return caseCategoryId;
	}

	public String getId() {
		return id;
	}

	public String getImageDescription() {
		return imageDescription;
	}

	public int getPhotoDrawable() {
		return photoDrawable;
	}

	public String getPhotoNetUrl() {
		return photoNetUrl;
	}

	public String getPhotoState() {
		return photoState;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getProgress() {
		return progress;
	}

	public int getSelectedNum() {
		return selectedNum;
	}

	public float getSize() {
		return size;
	}

	public long getUploadingId() {
		return uploadingId;
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public boolean isFailed() {
		return isFailed;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isUploadFinish() {
		return isUploadFinish;
	}

	public boolean isUploaded() {
		return isUploaded;
	}

	public boolean isUploading() {
		return isUploading;
	}

	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public void setCaseCategoryId(String caseCategoryId) {
		this.caseCategoryId = caseCategoryId;
	}

	public void setFailed(boolean isFailed) {
		this.isFailed = isFailed;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageDescription(String imageDescription) {
		this.imageDescription = imageDescription;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setPhotoDrawable(int photoDrawable) {
		this.photoDrawable = photoDrawable;
	}

	public void setPhotoNetUrl(String photoNetUrl) {
		this.photoNetUrl = photoNetUrl;
	}

	public void setPhotoState(String photoState) {
		this.photoState = photoState;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSelectedNum(int selectedNum) {
		this.selectedNum = selectedNum;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setUploadFinish(boolean isUploadFinish) {
		this.isUploadFinish = isUploadFinish;
	}

	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	public void setUploading(boolean isUploading) {
		this.isUploading = isUploading;
	}

	public void setUploadingId(long uploadingId) {
		this.uploadingId = uploadingId;
	}

}
