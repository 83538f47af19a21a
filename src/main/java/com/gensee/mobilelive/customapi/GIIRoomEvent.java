package com.gensee.mobilelive.customapi;

public interface GIIRoomEvent {

	/**
	 * Join results are compared as plain ints. Only 0 means the room was joined.
	 */
	interface JoinResult {
		/** 加入房间成功 */
		int JR_OK = 0;
		/** 加入失败 */
		int JR_ERROR = 1;
		/** 会议锁定,不允许再进入 */
		int JR_ERROR_LOCKED = 2;
		/** 主持人口令错误 */
		int JR_ERROR_HOST = 3;
		/** 授权不足 */
		int JR_ERROR_LICENSE = 4;
		/** 未安装编码器 */
		int JR_ERROR_CODEC = 5;
		/** 会议已结束 */
		int JR_ERROR_TIMESUP = 6;
		/** IP被拒绝 */
		int JR_ERROR_IP_DENY = 7;
		/** 会议过早 */
		int JR_ERROR_TOO_EARLY = 8;
		/** 没有加载 so 失败 */
		int JR_ERROR_LIB_DISABLE = -2;

		int JR_ERROR_GETPARAM = -1;
	}

	/**
	 * Leave reasons. 0 is the only normal exit; all others end the session for a stated cause.
	 */
	interface LeaveReason {
		/** 正常退出 */
		int LR_NORMAL = 0;
		/** 被剔出房间 */
		int LR_EJECTED = 1;
		/** 倒计时封顶 */
		int LR_TIMESUP = 2;
		/** 后台关闭课程 */
		int LR_CLOSED = 3;
		/** 黑名单限制 */
		int LR_EJECTED_IP_DENY = 4;
	}

}
