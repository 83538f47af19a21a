/*
 * A centered dialog with a header, an optional subtitle and up to three text buttons;
 * setButtonMode chooses which of them stay visible. A button tap goes through onClick to
 * clickLeft, ClickCenter or clickRight. Each of those builds an AspectJ join point and closure and
 * passes them to AbsoluteAspect.checkClick. When the closure runs, the matching Click*Invoker
 * calls the matching perform method, which notifies ConfirmListener and cancels the dialog.
 * Join-point parts are built once per class load, and each button's ClickTrack annotation is
 * cached in a static field on first use. Instances are made only by TwoButtonDialogBuilder.
 */
package com.daldaro.basefeature.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * 以按钮为主显示的Dialog
 */
public class TwoButtonDialog extends Dialog implements View.OnClickListener{
    /**
     * Static parts shared by every instance, filled by initJoinPoints before any instance exists.
     */
    private static JoinPoint.StaticPart leftClickPart = null;
    /**
     * Found by reflection on the first clickLeft call and reused afterwards; the other two
     * annotation fields work the same way.
     */
    private static Annotation leftClickAnnotation;
    private static JoinPoint.StaticPart centerClickPart = null;
    private static Annotation centerClickAnnotation;
    private static JoinPoint.StaticPart rightClickPart = null;
    private static Annotation rightClickAnnotation;
    private Context context;
    private View contentView;
    /**
     * Assigned in show, not in the constructor.
     */
    private Window window;
    private TextView title1;
    private TextView title2;
    private TextView leftButton;
    private TextView leftLine;
    private TextView centerButton;
    private TextView rightLine;
    private TextView rightButton;
    /**
     * May be null; the perform methods check it before calling.
     */
    private ConfirmListener listener;

    static {
        // Runs at class load, so the parts exist before any click method can use them.
        initJoinPoints();
    }

    /**
     * Private, so TwoButtonDialogBuilder is the only way to create one.
     */
    private TwoButtonDialog(Context context) {
        super(context, R.style.Dialog_base_feature);
        this.context=context;
        contentView=LayoutInflater.from(context).inflate(R.layout.dialog_twobutton,null);
        setContentView(contentView);
        bindViews();
        // Outside touches cancel by default. A later setCancelable(false) from the builder stops
        // them too, because Dialog requires the cancelable flag for that.
        setCanceledOnTouchOutside(true);

    }
    private void bindViews(){
        title1= (TextView) contentView.findViewById(R.id.tv_title1);
        title2= (TextView) contentView.findViewById(R.id.tv_title2);
        leftButton= (TextView) contentView.findViewById(R.id.tv_left);
        leftLine= (TextView) contentView.findViewById(R.id.tv_left_line);
        centerButton= (TextView) contentView.findViewById(R.id.tv_center);
        rightLine= (TextView) contentView.findViewById(R.id.tv_right_line);
        rightButton= (TextView) contentView.findViewById(R.id.tv_right);

        // All three buttons share this dialog's onClick, which dispatches by view id.
        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

    }

    /**
     * The listener runs while the dialog is still showing, then cancel closes it. This runs only
     * if the aspect proceeds the join point.
     */
    static final void performLeftClick(TwoButtonDialog dialog, JoinPoint joinPoint){
        if (dialog.listener!=null){
            dialog.listener.onLeftClick();
        }

        dialog.cancel();
    }

    // 为三个点击方法创建切面所需的连接点信息
    private static void initJoinPoints(){
        // Each part describes the execution of a public no-argument void method, named exactly as
        // declared below, including ClickCenter's capital C.
        Factory factory = new Factory("TwoButtonDialog.java", TwoButtonDialog.class);
        leftClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickLeft", "com.daldaro.basefeature.common.widget.dialog.TwoButtonDialog", "", "", "", "void"),
                140);
        centerClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "ClickCenter", "com.daldaro.basefeature.common.widget.dialog.TwoButtonDialog", "", "", "",
                "void"), 151);
        rightClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickRight", "com.daldaro.basefeature.common.widget.dialog.TwoButtonDialog", "", "", "",
                "void"), 162);
    }

    static final void performCenterClick(TwoButtonDialog dialog, JoinPoint joinPoint){
        if (dialog.listener!=null){
            dialog.listener.onCenterClick();
        }
        dialog.cancel();

    }

    static final void performRightClick(TwoButtonDialog dialog, JoinPoint joinPoint){
        if (dialog.listener!=null){
            dialog.listener.onRightClick();
        }
        dialog.cancel();
    }

    /**
     * 设置按钮模式
     * @param mode 按钮模式  1:左右按钮,隐藏副标题 2:左右按钮 3:仅中间按钮 4:仅中间按钮,隐藏副标题
     */
    public void setButtonMode(int mode){

        // Cases only hide views and never re-show them, so repeated calls accumulate: mode 3
        // followed by mode 1 hides every button. With mode 1, the left and right buttons stay
        // visible with rightLine between them and no subtitle. With mode 3, only the center button
        // and both titles stay visible.
        switch (mode){
            case 1:
                leftLine.setVisibility(View.GONE);
                centerButton.setVisibility(View.GONE);
                title2.setVisibility(View.GONE);
                break;
            case 2:
                leftLine.setVisibility(View.GONE);
                centerButton.setVisibility(View.GONE);
                break;
            case 3:
                leftLine.setVisibility(View.GONE);
                rightLine.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;

            case 4:
                leftLine.setVisibility(View.GONE);
                rightLine.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                title2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }



    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setLeftText(String text){
        // Null becomes an empty string, so a null text clears the button label.
        leftButton.setText(text==null?"":text);
    }
    public void setRightText(String text){
        rightButton.setText(text==null?"":text);
    }
    public void setHeaderText(String text){
        title1.setText(text==null?"":text);
    }

    // 点击经AbsoluteAspect的点击切面处理后再执行performLeftClick
    @ClickTrack
    public void clickLeft(){
        // The state order {this, joinPoint} must match ClickLeftInvoker's casts of state[0] and
        // state[1]. The returned ProceedingJoinPoint runs that closure when proceeded.
        // performLeftClick therefore runs only if checkClick proceeds.
        try {
            JoinPoint joinPoint = Factory.makeJP(leftClickPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ClickLeftInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = leftClickAnnotation;
            // Looked up by name, so renaming clickLeft would make getDeclaredMethod throw.
            if (annotation == null) {
                annotation = TwoButtonDialog.class.getDeclaredMethod("clickLeft").getAnnotation(ClickTrack.class);
                leftClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @ClickTrack
    public void ClickCenter(){
        try {
            // Same flow as clickLeft, but with the center part, closure and cached annotation.
            JoinPoint joinPoint = Factory.makeJP(centerClickPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ClickCenterInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = centerClickAnnotation;
            if (annotation == null) {
                annotation = TwoButtonDialog.class.getDeclaredMethod("ClickCenter").getAnnotation(ClickTrack.class);
                centerClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @ClickTrack
    public void clickRight(){
        try {
            // Same flow as clickLeft, but with the right part, closure and cached annotation.
            JoinPoint joinPoint = Factory.makeJP(rightClickPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ClickRightInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = rightClickAnnotation;
            if (annotation == null) {
                annotation = TwoButtonDialog.class.getDeclaredMethod("clickRight").getAnnotation(ClickTrack.class);
                rightClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        if (v.getId()==R.id.tv_left){
            clickLeft();
        }else if (v.getId()==R.id.tv_center){
            ClickCenter();
        }else if (v.getId()==R.id.tv_right){
            clickRight();
        }
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show, so every show call reapplies the
        // centering and the size.
        super.show();
        window=getWindow();
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // 设置Dialog位置 屏幕中间
        lp.gravity=Gravity.CENTER;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        // Height wraps the content, and the width comes from the AutoLayout scaling helper.
        lp.width= com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(540);
        window.setAttributes(lp);
    }

    // 不声明地重新抛出任意Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Call sites infer T as RuntimeException, so a checked Throwable can be thrown without
        // being declared. The cast is unchecked and the original object propagates. The method
        // never returns normally.
        throw (T) thrown;
    }

    /**
     * Each builder creates its dialog at once and keeps it, so calling show() twice shows the
     * same instance.
     */
    public static class TwoButtonDialogBuilder{
        /**
         * One dialog per builder; every setter and show act on it.
         */
        private TwoButtonDialog dialog;

        public TwoButtonDialogBuilder(Context context) {
            // Inflating and binding the views happen here, so all setters work at once.
            dialog=new TwoButtonDialog(context);
        }
        public TwoButtonDialogBuilder setButtonMode(int mode){
            dialog.setButtonMode(mode);
            return this;
        }
        public TwoButtonDialogBuilder setListener(ConfirmListener listener) {
            dialog.setListener(listener);
            return this;
        }
        public TwoButtonDialogBuilder setHeaderText(String text){
            dialog.setHeaderText(text);
            return this;
        }
        public TwoButtonDialogBuilder setCancelable(boolean flag){
            // Dialog.setCancelable(false) also disables the outside-touch cancel enabled in the
            // constructor.
            dialog.setCancelable(flag);
            return this;
        }

        public void show(){
            // Shows the same instance on each call.
            dialog.show();
        }

        public TwoButtonDialogBuilder setLeftText(String text){
            dialog.setLeftText(text);
            return this;
        }
        public TwoButtonDialogBuilder setRightText(String text){
            dialog.setRightText(text);
            return this;
        }

    }


}
