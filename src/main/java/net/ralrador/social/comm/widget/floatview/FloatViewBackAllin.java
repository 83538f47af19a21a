/*
 * A single shared floating button that, when tapped, removes itself and asks a process check about
 * another app, which it launches through a deep-link intent when it is not running. show adds the
 * window and plays an entry animation: the inner back image slides in and then back out, while the
 * window is widened to its full width and then narrowed to half. Touches are handled by hand. A
 * mostly horizontal leftward drag scrolls the content, and releasing it past half the button width
 * hides the button. A mostly vertical drag moves the window, and a release within 10 pixels counts
 * as a tap. Taps reach handleClick through a join point and closure, so the ClickTrack aspect's
 * checkClick decides whether it runs.
 */
package net.ralrador.social.comm.widget.floatview;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Scroller;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.log.Logger;

import java.lang.annotation.Annotation;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.app.AppProcessUtil;
import net.ralrador.social.comm.utils.app.DeviceInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FloatViewBackAllin extends BaseFloatView{

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the finished
     * object visible to other threads. The first context passed is kept for the object's whole
     * life.
     */
    private static volatile FloatViewBackAllin instance;

    private int category;
    /**
     * The default of 100 is replaced in the constructor by two thirds of the screen height.
     */
    private int startY = 100;

    /**
     * View-local y of the finger at touch down; subtracting it from the raw y keeps the grab point
     * under the finger while the window moves.
     */
    private float downY;
    private float rawX;
    private float rawY;
    private float downRawX;
    private float downRawY;

    /**
     * Horizontal scroll left by the last leftward drag; at release it decides between hiding and
     * snapping back.
     */
    private int lastScrollX;

    /**
     * Stays 0 until the first layout pass has run.
     */
    private int expandedWidth;//展开宽度
    /**
     * Once hide sets this, show does nothing; nothing in this class sets it back.
     */
    private boolean isHidden = false;

    private ImageView backAllinView;
    private ImageView backView;


    /**
     * Set by show and cleared by removeFloatView, so the window is removed only after it was
     * added.
     */
    public  boolean isAttached;
    public  boolean isDialogShowing;
    /**
     * Set when the entry animation ends, so later calls to startEntryAnimation do not replay it.
     */
    public boolean isSlidOut;
    private DialogHelper permissionDialog;


    private final  Scroller scroller;
    private FloatViewBackAllin(Context context) {
        super(context);
        //设置悬浮窗口长宽数据
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        // On a 1920 px tall screen the button starts at y = 1280.
        startY = DisplayUtils.getScreenHeightPx(context) * 2 / 3;
        layoutParams.y = startY;

        View.inflate(context, R.layout.layout_back_allin, this);//加载悬浮窗布局
        backAllinView = (ImageView) findViewById(R.id.iv_back_allin);
        backView = (ImageView) findViewById(R.id.iv_back);

         // 布局完成后记录展开宽度
         backAllinView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the width is measured only
                // once.
                backAllinView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // A 120 px wide button gives expandedWidth 240. The window only gets the new width
                // on a later updateViewLayout, such as setWidth.
                expandedWidth = backAllinView.getWidth() * 2 ;
                layoutParams.width = expandedWidth;
            }
        });

        scroller = new Scroller(context);
    }

    /**
     * The lock guards the null check so two threads cannot both create an instance.
     */
    public static FloatViewBackAllin getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthorityUserControl.class) {
                if (instance == null) {
                    instance = new FloatViewBackAllin(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only changes the params; the window picks them up when show adds it or on a later layout
     * update.
     */
    public void setViewPosition(int width, int height, int x, int y){
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = x;
        layoutParams.y = y;
    }

    /**
     * 添加到屏幕并显示入场动画
     */
    public void show(){
        if(!isHidden) {
            windowManager.addView(this, layoutParams);//显示悬浮窗口
            isAttached = true;
            startEntryAnimation();
        }
    }

    /**
     * 移除掉logo
     */
    public void hide(){
        removeFloatView();
        isHidden = true;
    }

    /**
     * 显示入场动画
     */
    public void startEntryAnimation() {
        if (!isSlidOut) {
            // Queued with post so it runs later on the view's UI thread rather than inside show.
            post(new Runnable() {
                @Override
                public void run() {
                    //移入
                    slideIn(1000, 400, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            int width = expandedWidth;//展开状态下宽度
                            // The window takes its full width before the image starts moving.
                            setWidth(width);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //移出去
                            slideOut(800, 800, new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // Narrows the window to half, e.g. 240 back to 120.
                                    int width = expandedWidth / 2;//半收缩状态下宽度
                                    setWidth(width);
                                    isSlidOut = true;
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            });
        }

    }

    /**
     * 修改宽度
     */
    private void setWidth(int width) {
        // Requires the view to be attached, since updateViewLayout works only on an added window.
        this.layoutParams.width = width;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 移入
     */
    private void slideIn(long duration, long startDelay, Animator.AnimatorListener listener) {
        // animate() returns the view's own animator each time, so passing a null listener leaves
        // any earlier listener in place. A delay of -1 keeps the animator's current delay.
        ViewPropertyAnimator delegate = backView.animate();
        delegate.setDuration(duration);
        // translationX is absolute: a 120 px wide, 80 px high button gives +80 here and -80 in
        // slideOut, so sliding out moves the image 160 px.
        delegate.translationX(backAllinView.getWidth() - (backAllinView.getHeight() / 2.0f));
        if (listener != null) {
            delegate.setListener(listener);
        }

        if (startDelay != -1) {
            delegate.setStartDelay(startDelay);
        }
        delegate.start();
    }

    /**
    * 移出去一半
     */
    private void slideOut(long duration, long startDelay, Animator.AnimatorListener listener) {
        ViewPropertyAnimator delegate = backView.animate();
        delegate.setDuration(duration);
        delegate.translationX(-( backAllinView.getWidth() - (backAllinView.getHeight() / 2.0f)));
        if(listener != null) {
            delegate.setListener(listener);
        }

        if(startDelay !=-1) {
            delegate.setStartDelay(startDelay);
        }
        delegate.start();
        
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToPosition(int scrollX, int scrollY){
        // Scrolls the content inside the window, not the window itself; a positive x moves the
        // content left.
        scrollTo(scrollX, scrollY);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame steps the content to the scroller's current offset and redraws until the
        // scroller reports that it is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 移除悬浮窗口
     */
    public void removeFloatView() {
        if (isAttached) {
            try {
                backView.clearAnimation();
                // The flag is cleared before removeView, so a removal that throws is not tried
                // again; the exception is only printed.
                isAttached = false;
                windowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    private void updateVerticalPosition() {
        layoutParams.x = 0;
        // x stays at 0, so only vertical moves happen. A finger at raw y 875 (after the 25 px
        // shift) that was 30 px into the view puts the top at y = 845.
        layoutParams.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @ClickTrack(actionId = "1101")
    public void onClick(View view) throws NoSuchMethodException {
        // Builds a join point for this call and wraps handleClick in a closure over this view, the
        // clicked view and that join point. It passes them to the aspect's checkClick together
        // with the ClickTrack annotation.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
        Object[] state = {this, view, joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new OnClickClosure(state).linkClosureAndJoinPoint(69648);
        Annotation annotation = clickAnnotation;
        // The annotation is looked up by reflection on the first click only and then cached in
        // clickAnnotation.
        if (annotation == null) {
            annotation = FloatViewBackAllin.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickTrack.class);
            clickAnnotation = annotation;
        }
        aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
    }

    /**
     * 点击悬浮窗：移除悬浮窗，另一个应用未运行时将其启动
     */
    static final void handleClick(FloatViewBackAllin floatView, View view, JoinPoint joinPoint) {
        // Only taps on the back-allin image do anything; any other view id is ignored.
        switch (view.getId()) {
            case R.id.iv_back_allin: {
                floatView.removeFloatView();
                String status = AppProcessUtil.checkAnotherApp(floatView.context, "com.daldaro.social");
                Logger.debug("FloatViewBackAllin", "anotherAppStatus=" + status);
                // The app is launched only when the check returns exactly this status; any other
                // status just removes the button.
                if ("anotherAppIsNotRunning".equals(status)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("allin://com.daldaro.social?data={}"));
                        ((BaseActivity) floatView.context).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the removal whether or not an app was launched.
                AppUtil.resetFloatView();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static description of onClick's execution, built once when the class loads; onClick needs it
     * for every join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("FloatViewBackAllin.java",FloatViewBackAllin.class);
        clickJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.ralrador.social.comm.widget.floatview.FloatViewBackAllin", "android.view.View", "view", "", "void"), 402);
    }

    private static Annotation clickAnnotation;

    @Override
    public boolean onTouchEvent(MotionEvent event){
        rawX = event.getRawX();
        // Raw coordinates are in screen pixels, with y shifted up by 25.
        rawY = event.getRawY() - 25;
        Log.i("FloatViewBackAllin", "currX" + rawX + "====currY" + rawY);
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.debug("FloatViewBackAllin", "action_down");

                    // Records the grab offset inside the view and the raw starting point for later
                    // distance checks.
                    downY = event.getY();
                    downRawX = rawX;
                    downRawY = rawY;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    Logger.debug("FloatViewBackAllin", "action_move");
                    final float touchX = rawX;
                    final float touchY = rawY;
                    final float dx = touchX - downRawX;
                    final float dy = touchY - downRawY;
                    // Horizontal movement wins ties. Only leftward drags scroll: 50 px to the left
                    // scrolls the content to x = 50.
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        if (dx < 0) {
                            scrollToPosition((int) -dx, (int)getY());
                            lastScrollX = getScrollX();
                        }
                    } else {
                        // Vertical drags move the window only after more than 10 px of travel on
                        // either axis.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            updateVerticalPosition();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Logger.debug("FloatViewBackAllin", "action_up");
                    final float touchX = rawX;
                    final float touchY = rawY;
                    final float dx = touchX - downRawX;
                    final float dy = touchY - downRawY;
                    // Travel above 10 px on either axis counts as a drag; anything smaller is a
                    // tap.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        if (Math.abs(dx) >= Math.abs(dy)) {
                            // With a 120 px button, a scroll of more than 60 px hides it. The
                            // content is scrolled fully out, the window is removed, and the scroll
                            // is reset so the shared object starts clean if reused.
                            if (Math.abs(lastScrollX) > backAllinView.getWidth() / 2) {
                                scrollToPosition(-getWidth(), (int)getY());
                                hide();
                                scrollToPosition(0, (int)getY());
                            } else {
                                scrollToPosition(0, (int)getY());
                            }
                        } else {
                            updateVerticalPosition();
                        }
                        downY = 0;
                    } else {
                        // A tap goes to onClick, and the event is reported as not consumed.
                        onClick(backAllinView);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the event is reported as not consumed.
            Logger.error("FloatView","-e="+ e.getMessage());
            return false;
        }
        return true;
    }

    public void showPermissionDialog(final Context context) {
        // This flag stops a second dialog while one is showing. The helper is built lazily, and on
        // dismiss it is dropped so the next call builds a new one.
        if (!isDialogShowing) {
            if (permissionDialog == null) {
                permissionDialog = new DialogHelper(context);
            }
            permissionDialog.showDialogWithListeners(getContext().getString(R.string.remine),"新增快速返回唯医功能，需要您手动打开悬浮窗系统权限。", "去设置", getContext().getString(R.string.cancel),
                    false, new DialogHelper.DialogListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            DeviceInfo.openPermissionSettings(context);
                            isDialogShowing = false;
                        }
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            isDialogShowing = false;
                        }
                    }, null, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            permissionDialog = null;
                        }
                    });

        }
        // Set after every call, even when a dialog was already showing; only confirm and cancel
        // clear it.
        isDialogShowing = true;
    }

}
