package net.ralrador.social.comm.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 该类为接收到重力方向代理通知isLandscape做一个记录
 *
 */
public class OrientationHandler extends Handler{
	
	/**
	 * Stored by the constructor; handleMessage never reads it.
	 */
	private Activity activity;
	/**
	 * 用于标示是否横屏
	 */
	public static boolean isLandscape = false;
	
	public OrientationHandler(Activity activity) {
		this.activity = activity;
	}
	
    @Override  
	public void handleMessage(Message msg) { 
		// Only messages with what MSG_ORIENTATION update the flag; all others go straight to the base handler.
		if(msg.what == OrientationListener.MSG_ORIENTATION){
			int angle=msg.arg1;
			// Strict bounds: 90 gives true, while 45 and 135 give false.
			isLandscape = angle > 45 && angle < 135 ;
	    }
		super.handleMessage(msg);
    }
}
