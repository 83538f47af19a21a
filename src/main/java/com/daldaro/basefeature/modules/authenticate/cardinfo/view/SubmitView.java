/*
 * Draws a button as a frame with a centred TextView over a rounded, optionally bordered
 * GradientDrawable, reading colours, corner radius, text, text size and stroke from styled
 * attributes. The submittable flag picks between two background colours and two text colours.
 * Every setter that changes a colour or the flag rebuilds the whole background. A tap calls the
 * submit listener only when the button is submittable, a listener is set and
 * CommonUtil.isFastClick returns false.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 自定义变色按钮
 */
public class SubmitView extends AutoFrameLayout {

    private int clickableBackgroundColor;

    private int cornerRadius;

    private int notClickableBackgroundColor;

    private SubmitView.OnSubmitListener submitListener;

    private boolean submittable;

    private int strokeColor;
    private int strokeWidth;


    private int textNormalColor;
    private int textNotClickableColor;
    private TextView textView;
    private CharSequence text;
    private float textSize;

    public SubmitView(Context context) {
        this(context, null);
    }

    public SubmitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray must be recycled once all values are read, which happens before
        // initViews.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubmitView, defStyleAttr, 0);
        clickableBackgroundColor = a.getColor(
                R.styleable.SubmitView_sv_backgroundColor,
                0xB32899E6
        );
        // Falls back to the clickable colour, so without this attribute both states share one
        // background.
        notClickableBackgroundColor = a.getColor(
                R.styleable.SubmitView_sv_NotClickableBackgroundColor,
                clickableBackgroundColor
        );
        // These are pixel defaults. The corner radius of 4 and the text size of 36 are scaled
        // later in getBackgroundDraw and initViews, while the stroke width, default 0 for no
        // visible border, is used unscaled.
        cornerRadius = a.getDimensionPixelSize(R.styleable.SubmitView_sv_cornerRadius, 4);
        textNormalColor = a.getColor(R.styleable.SubmitView_sv_textNormalColor, Color.WHITE);
        textNotClickableColor = a.getColor(R.styleable.SubmitView_sv_textNotClickableColor, 0x66FFFFFF);
        text = a.getString(R.styleable.SubmitView_sv_text);
        // Stored as float pixels, then rounded to an int before being passed to AutoUtils.getPercentWidthSize in initViews.
        textSize = a.getDimensionPixelSize(R.styleable.SubmitView_sv_textSize, 36);
        //边框
        strokeWidth = a.getDimensionPixelSize(R.styleable.SubmitView_sv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.SubmitView_sv_strokeColor, Color.WHITE);
        a.recycle();
        initViews();
    }

    private void initViews() {
        textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textNormalColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AutoUtils.getPercentWidthSize(Math.round(textSize)));

        LayoutParams submitExLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        submitExLayoutParams.gravity = Gravity.CENTER;
        addView(textView, submitExLayoutParams);
        // The setOnClickListener call below makes the view clickable again, so taps always reach
        // the listener and the submittable flag decides whether onSubmit runs.
        setClickable(false);
        // submittable is still false here, so the first background uses the not-clickable colour,
        // while the text keeps textNormalColor until setSubmittable is called.
        setBackground(getBackgroundDraw());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps; the cast holds because this listener is
                // installed only on this view.
                if(isSubmittable() && submitListener != null && !CommonUtil.isFastClick()) {
                    submitListener.onSubmit((SubmitView) v);
                }
            }
        });
    }

    //获取背景draw对象
    private Drawable getBackgroundDraw() {
        GradientDrawable drawable = new GradientDrawable();
        // The radius attribute is multiplied by the width-based pixel scale, so radius 4 with a
        // scale of 1.5 gives 6px; the stroke width below is applied unscaled.
        drawable.setCornerRadius(AutoUtils.getPercentWidth1px() * cornerRadius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(submittable ? clickableBackgroundColor : notClickableBackgroundColor);
        return drawable;
    }

    public boolean isSubmittable() {
        return submittable;
    }

    public CharSequence getText() {
        return text;
    }

    //可点击时背景色
    public void setClickableBackgroundColor(int color) {
        // Rebuilds the background at once, but this colour shows only while submittable is true.
        clickableBackgroundColor = color;
        setBackground(getBackgroundDraw());
    }

    //不可点击时背景色
    public void setNotClickableBackgroundColor(int color) {
        // Rebuilds the background at once, but this colour shows only while submittable is false.
        notClickableBackgroundColor = color;
        setBackground(getBackgroundDraw());
    }

    public void setOnSubmitListener(SubmitView.OnSubmitListener listener) {
        submitListener = listener;
    }

    //边框颜色
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        setBackground(getBackgroundDraw());
    }

    //是否可点击，并且切换上述背景
    public void setSubmittable(boolean submittable) {
        // Sets the flag, then sets the text colour and background to match it; the background is
        // rebuilt last so that it reads the new flag.
        this.submittable = submittable;
        if (this.submittable) {
            setTextColor(textNormalColor);
        } else {
            setTextColor(textNotClickableColor);
        }
        setBackground(getBackgroundDraw());
    }

    /**
     * Keeps getText and the label in step; a null text leaves the label empty.
     */
    public void setText(CharSequence text) {
        this.text = text;
        textView.setText(text);
    }

    /**
     * Changes only the TextView and not the stored colours, so the next setSubmittable call
     * overwrites this colour.
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public interface OnSubmitListener {
        /**
         * Callback for handling submit click event.
         */
        void onSubmit(SubmitView view);
    }
}
