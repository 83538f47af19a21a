/*
 * Wraps RtSdk with shorter methods for the live room. Each mic, speaker and camera call hands its
 * TaskCallback to the matching audio or video method of RtSdk and returns that method's boolean.
 * Camera switching is left to whichever local video view is passed in, and the doc and chat
 * setters pass their callbacks to the base class.
 */
package com.gensee.mobilelive.customapi;

import android.content.Context;

import com.gensee.mobilelive.customapi.callback.GIIChatCallBack;
import com.gensee.mobilelive.customapi.callback.GIIDocCallBack;
import com.gensee.mobilelive.customapi.genseeView.LiveBeautyLocalVideoView;
import com.gensee.mobilelive.customapi.genseeView.LiveLocalVideoView;
import com.gensee.mobilelive.customapi.utils.TaskCallback;
import com.gensee.room.RtSdk;

public class CustomLiveSDK extends RtSdk {

	private Context context;

	public CustomLiveSDK(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 打开麦克风功能
	 */
	public boolean openMic(TaskCallback callback) {
		return audioOpenMic(callback);
	}

	/**
	 * 关闭麦克风功能
	 */
	public boolean closeMic(TaskCallback callback) {
		return audioCloseMic(callback);
	}

	/**
	 * 打开扬声器功能
	 */
	public boolean openSpeeker(TaskCallback callback) {
		return audioOpenSpeaker(callback);
	}

	/**
	 * 关闭扬声器功能
	 */
	public boolean closeSpeeker(TaskCallback callback) {
		return audioCloseSpeaker(callback);
	}

	/**
	 * 打开摄像头功能
	 */
	public boolean openCamera(TaskCallback callback) {
		return videoOpenCamera(callback);
	}

	/**
	 * 关闭摄像头功能
	 */
	public boolean closeCamera(TaskCallback callback) {
		return videoCloseCamera(callback);
	}

	/**
	 * 切换摄像头功能(自带美颜的view)
	 */
	public void changeCamera(LiveBeautyLocalVideoView vlv) {
		// A null view is ignored, so no switch happens and nothing reports the omission.
		if (vlv != null)
			vlv.doCameraSwitch();
	}

	/**
	 * 切换摄像头功能(非美颜的view)
	 */
	public void changeCamera(LiveLocalVideoView vlv) {
		if (vlv != null)
			vlv.doCameraSwitch();
	}
	
	public void setGIDocCallBack(GIIDocCallBack callBack) {
		super.setDocCallback(callBack);
	}

	public void setGIChatCallBack(GIIChatCallBack getRtSdkCallback) {
		super.setChatCallback(getRtSdkCallback);
	}
}
