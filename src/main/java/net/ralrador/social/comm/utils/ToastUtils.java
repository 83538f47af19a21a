/*
 * Shows a custom toast inflated from common_toast with the app's medium typeface, and cancels it
 * after a caller-given delay instead of relying on the platform length. Variants differ in where
 * the Context comes from (AppContextHolder.appContext or a caller argument) and whether the text
 * is a string resource or a raw String. Each short form passes 800 ms, and any exception is caught
 * and printed, so a failure shows nothing.
 */
package net.ralrador.social.comm.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.autolayout.utils.AutoUtils;

import net.ralrador.social.R;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.utils.config.AppState;

public class ToastUtils {

	public static void showToastRes(int resId) {
		// Delegates to the centered variant rather than showAppToastRes, so this path has no
		// vertical offset.
		showAppToastResCentered(resId, 800);
	}

	public static void showAppToastRes(int resId, int duration) {
		try {
			Context context = AppContextHolder.appContext;
			View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
			// AutoUtils.auto adapts the inflated view's dimensions to the screen before it is
			// shown.
			AutoUtils.auto(view);
			TextView tv = (TextView) view.findViewById(R.id.tv_toast_content);
			tv.setTypeface(AppState.fontMedium);
			tv.setText(context.getString(resId));
			final Toast toast = new Toast(context);
			// This variant alone shifts the toast 350 along the y axis from the centre; the others
			// use 0.
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 350);
			// LENGTH_LONG only caps the display time; the cancel posted below ends the toast
			// sooner when duration is shorter.
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
			// new Handler() binds to the calling thread's Looper, so these methods need a Looper
			// thread; the cancel then runs duration ms after show.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, duration);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToastResWithContext(Context context, int resId) {

		showToastResWithContextDelay(context, resId,800);
	}

	public static void showToastResWithContextDelay(Context context, int resId, int duration) {
		try {

			// The view is inflated without a parent, and the caller's Context supplies both the
			// layout inflater and the string resource.
			View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
			AutoUtils.auto(view);
			TextView tv = (TextView) view.findViewById(R.id.tv_toast_content);
			tv.setTypeface(AppState.fontMedium);
			tv.setText(context.getString(resId));
			final Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, duration);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToastText(Context context, String text) {
		showToastTextWithDelay(context, text, 800);

	}

	public static void showToastTextWithDelay(Context context, String text, int duration) {


		try {
			View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
			AutoUtils.auto(view);
			TextView tv = (TextView) view.findViewById(R.id.tv_toast_content);
			tv.setTypeface(AppState.fontMedium);
			// Raw text is set directly, with no resource lookup.
			tv.setText(text);
			final Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, duration);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showAppToastText(String text) {

		showAppToastTextWithDelay(text, 800);

	}

	public static void showAppToastTextWithDelay(String text, int duration) {
		try {
			Context context = AppContextHolder.appContext;
			View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
			AutoUtils.auto(view);
			TextView tv = (TextView) view.findViewById(R.id.tv_toast_content);
			tv.setTypeface(AppState.fontMedium);
			tv.setText(text);
			final Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, duration);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showAppToastResCentered(int resId, int duration) {
		try {
			Context context = AppContextHolder.appContext;
			View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
			AutoUtils.auto(view);
			TextView tv = (TextView) view.findViewById(R.id.tv_toast_content);
			tv.setTypeface(AppState.fontMedium);
			tv.setText(context.getString(resId));
			final Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
