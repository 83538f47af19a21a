/*
 * Adapts RtSimpleImpl so that subclasses implement CS-prefixed abstract methods for context, join,
 * and video start and end, while network, room, user and setting events go to a
 * CLSimpleImplListener. The release, room join, publish, reconnecting and setting overrides first
 * run the base implementation and then notify the listener. The network and user join or leave
 * overrides only notify the listener, and user updates are dropped. The listener is called without
 * a null check, so it must be set through setCLSimpleImplListener before these events arrive.
 */
package com.gensee.mobilelive.customapi;

import android.content.Context;

import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public abstract class CustomLiveSimpleImpl extends RtSimpleImpl {

	private CLSimpleImplListener mCLSimpleImplListener;

	public void setCLSimpleImplListener(CLSimpleImplListener l) {
		mCLSimpleImplListener = l;
	}

	public abstract Context onCSGetContext();

	@Override
	public Context onGetContext() {
		return onCSGetContext();
	}

	public void joinCSWithParam(String param, String joinNotice) {
		super.joinWithParam(param, joinNotice);
	}

	public abstract void onCSVideoEnd();

	@Override
	protected void onVideoEnd() {
		onCSVideoEnd();
	}

	public abstract void onCSVideoStart();

	@Override
	protected void onVideoStart() {
		onCSVideoStart();
	}

	public abstract void onCSJoin(boolean success);

	public void setCSVideoView(GSVideoView csVideoView) {
		super.setVideoView(csVideoView);
	}

	public void setCSDocView(GSDocViewGx csDocView) {
		super.setGSDocViewGx(csDocView);
	}

	@Override
	public void onJoin(boolean success) {
		onCSJoin(success);
	}

	public void cSleave(boolean alertRecord) {
		super.leave(alertRecord);
	}

	@Override
	public void onNetworkBandwidth(int bandWidth, int defBandWidth) {
		mCLSimpleImplListener.onCSNetworkBandwidth(bandWidth, defBandWidth);
	}

	@Override
	public void onNetworkReport(byte delay) {
		mCLSimpleImplListener.onCSNetworkReport(delay);
	}

	@Override
	protected void onRelease(int exitMsg) {
		// The base release runs first, and the listener then receives the same exit code.
		super.onRelease(exitMsg);
		mCLSimpleImplListener.onCSRelease(exitMsg);
	}

	@Override
	public void onRoomJoin(int result, UserInfo ui, boolean silence) {
		super.onRoomJoin(result, ui, silence);
		mCLSimpleImplListener.onCSRoomJoin(result, ui, silence);
	}

	@Override
	public void onRoomPublish(State siteLive) {
		super.onRoomPublish(siteLive);
		mCLSimpleImplListener.onCSRoomPublish(siteLive);
	}

	@Override
	public void onRoomReconnecting() {
		super.onRoomReconnecting();
		mCLSimpleImplListener.onCSRoomReconnecting();
	}

	@Override
	public void onRoomUserJoin(final UserInfo ui) {
		mCLSimpleImplListener.onCSRoomUserJoin(ui);
	}

	@Override
	public void onRoomUserLeave(final UserInfo ui) {
		mCLSimpleImplListener.onCSRoomUserLeave(ui);
	}

	@Override
	public void onRoomUserUpdate(UserInfo userInfo) {

	}

	@Override
	public void onSettingSet(String tokenCfg, String value) {
		super.onSettingSet(tokenCfg, value);
		mCLSimpleImplListener.onCSSettingSet(tokenCfg, value);
	}

	/**
	 * Receives the events forwarded by the overrides above, each with the same arguments the base
	 * callback received.
	 */
	public interface CLSimpleImplListener {
		void onCSNetworkBandwidth(int bandWidth, int defBandWidth);

		void onCSNetworkReport(byte delay);

		void onCSRelease(int exitMsg);

		void onCSRoomJoin(int result, UserInfo ui, boolean silence);

		void onCSRoomPublish(State siteLive);

		void onCSRoomReconnecting();

		void onCSRoomUserJoin(final UserInfo ui);

		void onCSRoomUserLeave(final UserInfo ui);

		void onCSSettingSet(String tokenCfg, String value);
	}
}
