/*
 * Shows a full-screen splash advertisement as a dialog fragment with a skip control and a
 * countdown. show() adds it with a commit that tolerates state loss. onCreateView fills the
 * window, wires both clicks and, once storage permission is confirmed, decodes the ad image from a
 * local file. startCountdown, called separately, updates the skip number each second and dismisses
 * the dialog at the end. A tap on the image passes the ClickTrack check and reaches handleAdClick,
 * which routes to the ad target and dismisses a second later, while the skip control reaches
 * logAndDismiss through jumpOut.
 */
package net.ralrador.social.modules.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.livefeature.modules.mobilelive.ReleaseLandscapeLiveActivity;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.entity.BrowseLog;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.homepage.ScenceTypeJump;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdFragment extends AppCompatDialogFragment implements View.OnClickListener, InteractInterface {

	public boolean showing;
	private ImageView adImage;
	/**
	 * Both values are computed once at construction. The saved image URL is read from preferences
	 * and only its file name is joined to the ad directory, so the image must already be on disk.
	 */
	private String adImageUrl = PrefUtil.getString("AD_SPLASH_IAMGE_URL");
	private String adImagePath = AppState.getAdDir() + File.separator + FileUtil.getFileName(adImageUrl);
	private TextView skipCountText;
	private CountDownTimer countDownTimer;
	private boolean dismissOnFinish = true;
	/**
	 * Set only after an ad tap has dispatched its jump; isJumped lets a dismiss listener tell a
	 * tap from a skip or a timeout.
	 */
	private boolean jumped;
	private DismissCallback dismissListener;
	protected BrowseLog browseLog = new BrowseLog();

	public AdFragment() {
	}

	// 申请存储权限后加载本地广告图
	private void loadAdImage() {
		PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
			@Override
			public void onConfirm() {
				// A missing file leaves the layout's own image in place, and a file that exists
				// but does not decode is deleted in the background instead of being shown.
				File imgFile = new File(adImagePath);
				if (imgFile.exists()) {
					Bitmap bitmap = ImageUtils.decodeFile(imgFile);
					if (bitmap != null) {
						adImage.setImageBitmap(bitmap);
					} else {
						FileUtil.deleteRecursiveAsync(imgFile);
					}
					PrefUtil.put("false", false);
				}
			}
		};

		PermissionHelper helper = new PermissionHelper();
		helper.requestPermissions(this.getActivity(), callback, true, false
				, getString(R.string.rationale_setting_memory_engine)
				, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_ad:
				clickAd();
				break;
			case R.id.ll_skip:
				jumpOut();
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run here, before the dialog is created, for the no-title style to apply.
		// Portrait is forced on the host activity, and restoreLandscapeOrientation reverts it only
		// for the landscape live activity.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AdDialog);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.getDialog().setCanceledOnTouchOutside(true);
		View view = inflater.inflate(R.layout.layout_ad, container, false);
		Window window = getDialog().getWindow();
		assert window != null;
		window.setBackgroundDrawableResource(R.color.color_null);
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams wlp = window.getAttributes();
		// 设置窗口属性：底部显示
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);

		adImage = (ImageView) view.findViewById(R.id.iv_ad);
		LinearLayout skipLayout = (LinearLayout) view.findViewById(R.id.ll_skip);
		skipCountText = (TextView) view.findViewById(R.id.tv_skip_num);
		adImage.setOnClickListener(this);
		skipLayout.setOnClickListener(this);
		loadAdImage();

		return view;
	}

	public void startCountdown(long duration) {
		// One extra second is added to the run time. For duration 3 the timer runs 4000 ms with a
		// tick every 1000 ms. At about 3500 ms left, 3500/1000 - 1 = 2 and the text shows 3. Once
		// fewer than 1000 ms remain, the value is -1 and no update is made.
		countDownTimer = new CountDownTimer((1 + duration) * 1000, 1000) {
			@Override
			public void onFinish() {

				// Skipped when getFragmentManager is null, meaning the fragment is no longer
				// attached.
				if (dismissOnFinish && getFragmentManager() != null //这个实在计时器回调中判空了，
						) {
					restoreLandscapeOrientation();
					dismissAllowingStateLoss();  //直接推出
				}
			}

			/**
			 *
			 * @param duration 毫秒
			 */
			@Override
			public void onTick(long duration) {
				Logger.d("ElectionServiceUtil", "onTick  -->" + (duration / 1000));
				final long secondsUntilFinished = duration / 1000 - 1;
				// skipCountText is null until onCreateView runs, so ticks that arrive before the
				// view exists change nothing.
				if (skipCountText == null) {
					return;
				}
				if (secondsUntilFinished >= 0) {
					skipCountText.post(new Runnable() {
						@Override
						public void run() {
							skipCountText.setText(String.valueOf(secondsUntilFinished + 1));
						}
					});
				}
			}
		};
		countDownTimer.start();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		showing = false;
		if (dismissListener != null) {
			dismissListener.onDismissed(this);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The class name serves both as the log description and as the key RouteCodes maps to a
		// browse type. A type of 0 leaves the library's current browse type untouched.
		String opDesc = this.getClass().getName();
		Logger.i("ElectionServiceUtil", "======setUserVisibleHint=====" + opDesc);
		browseLog.setOpDesc(opDesc);
		browseLog.setBrowseUrl("");
		browseLog.setBrowseType(RouteCodes.getCode(opDesc));
		browseLog.setResourceId("");
		browseLog.setOpenTime(DateUtils.getCurrentDateTime());

		if (browseLog.getBrowseType() != 0) {
			AspectLibApp.setBrowseType(browseLog.getBrowseType() + "");
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		BehaviorLogger.logBrowse(browseLog);
	}

	private static JoinPoint.StaticPart clickAdJoinPoint;
	private static Annotation clickAdAnnotation;
	private static JoinPoint.StaticPart jumpOutJoinPoint;
	private static Annotation jumpOutAnnotation;

	static {
		Factory factory = new Factory("AdFragment.java", AdFragment.class);
		clickAdJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "clickAd",
				"net.ralrador.social.modules.fragment.AdFragment", "", "", "", "void"), 222);
		jumpOutJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "jumpOut",
				"net.ralrador.social.modules.fragment.AdFragment", "", "", "", "void"), 252);
	}

	/**
	 * Woven ClickTrack advice; the body itself is {@link #handleAdClick}.
	 */
	@ClickTrack(actionId = "2402")
	private void clickAd() {
		// On the first tap the ClickTrack annotation is read by reflection and cached in the
		// static field, so later taps skip the lookup. The call is then handed to
		// AbsoluteAspect.checkClick as a closure, and any Throwable it raises is rethrown
		// unchanged through sneakyThrow. jumpOut follows the same pattern with its own join point
		// and cache.
		try {
			JoinPoint joinPoint = Factory.makeJP(clickAdJoinPoint, this, this);
			Annotation annotation = clickAdAnnotation;
			if (annotation == null) {
				annotation = AdFragment.class.getDeclaredMethod("clickAd").getAnnotation(ClickTrack.class);
				clickAdAnnotation = annotation;
			}
			AbsoluteAspect.aspectOf().checkClick(new AdFragmentAspectOne(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void handleAdClick(final AdFragment fragment, JoinPoint joinPoint) {
		// The jump target is a query-style string from preferences, parsed into a parameter map.
		// Orientation is restored before ScenceTypeJump dispatches the jump.
		Map<String, Object> jumpParam = StringUtils.parseQueryMap(PrefUtil.getString("AD_SPLASH_JUMP_STR"));
		fragment.restoreLandscapeOrientation();
		ScenceTypeJump.getInstance().dispatchJump(null, (AppCompatActivity) fragment.getContext(), jumpParam, fragment);
		fragment.jumped = true;

		// Disabling the image blocks repeat taps during the one-second wait before the posted
		// dismiss.
		fragment.adImage.setEnabled(false);
		//延时dismiss
		new Handler().postDelayed(new Runnable(){
			public void run() {
				fragment.dismissAllowingStateLoss();
			}
		}, 1000);

	}

	/**
	 *  退出广告界面时，直播横屏页面恢复横屏
	 */
	private void restoreLandscapeOrientation() {
		if (getActivity() instanceof ReleaseLandscapeLiveActivity) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Woven ClickTrack advice; the body itself is {@link #logAndDismiss}.
	 */
	@ClickTrack(actionId = "2401")
	private void jumpOut() {
		try {
			JoinPoint joinPoint = Factory.makeJP(jumpOutJoinPoint, this, this);
			Annotation annotation = jumpOutAnnotation;
			if (annotation == null) {
				annotation = AdFragment.class.getDeclaredMethod("jumpOut").getAnnotation(ClickTrack.class);
				jumpOutAnnotation = annotation;
			}
			AbsoluteAspect.aspectOf().checkClick(new AdFragmentAspectTwo(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	static final void logAndDismiss(AdFragment fragment, JoinPoint joinPoint) {
		Logger.i("activity", "============" + fragment.getActivity().getLocalClassName());
		fragment.dismissAllowingStateLoss();
		fragment.restoreLandscapeOrientation();
	}

	/**
	 * The unchecked cast to the type parameter lets a checked Throwable leave a method that
	 * declares none. The RuntimeException return type only lets callers write throw
	 * sneakyThrow(...), since the method never returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Commits with commitAllowingStateLoss, so showing after the host has saved its state does
		// not throw; the transaction still runs later, not at once.
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
		showing = true;
	}

	public void setDismissListener(DismissCallback dismissListener) {
		this.dismissListener = dismissListener;
	}

	public boolean isJumped() {
		return jumped;
	}

	public interface DismissCallback {
		void onDismissed(AdFragment fragment);
	}

	@Override
	public void dismissAllowingStateLoss() {
		// Cancelling and clearing the timer first stops a later onFinish from dismissing a second
		// time. Every dismiss call in this class goes through this override.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.dismissAllowingStateLoss();
		showing = false;
	}

	@Override
	public Context getAuthorityContext() {
		return getActivity();
	}

}
