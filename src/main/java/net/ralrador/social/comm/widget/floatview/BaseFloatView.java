/*
 * Base for views shown as their own floating window. The constructor fetches the WindowManager and
 * prepares shared layout params: not focusable, with RGBA_8888 pixels. Subclasses fill in the size
 * and position before adding themselves.
 */
package net.ralrador.social.comm.widget.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class BaseFloatView extends LinearLayout{
	protected Context context;
	protected WindowManager windowManager;
	protected WindowManager.LayoutParams layoutParams;
	public BaseFloatView(Context context) {
		super(context);
		this.context=context;
		//获取WindowManager
		windowManager = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		//设置LayoutParams(全局变量）相关参数
		layoutParams = new WindowManager.LayoutParams();
        int type;
        // The window type depends on the API level. API 19 through 24 (KITKAT through N) get
        // TYPE_TOAST, so Android 7.0 uses a toast window while 7.1 (API 25) and later, and
        // anything below API 19, use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            }

        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 设置window type
        layoutParams.type = type;        
        /*
         * 设置Window flag FLAG_NOT_FOCUSABLE 不可聚焦 FLAG_NOT_TOUCH_MODAL 窗口外的触摸事件交给后面的窗口处理
         */
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 设置悬浮窗口显示效果
        layoutParams.format = PixelFormat.RGBA_8888;
        
    }
	
	
}
