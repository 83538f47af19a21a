/*
 * An ImageView plays an AnimationDrawable it already shows and controls when one animation
 * replaces another. If the current drawable is not an AnimationDrawable, a new animation is set
 * unconditionally. If it already is one, it is replaced only when forceSet is true. Resource ids
 * are resolved through CommonUtil.getDrawable, and any drawable that is not an animation is
 * ignored.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.daldaro.basefeature.common.utils.CommonUtil;

/**
 * 支持动画及替换功能的ImageView，适用于特殊操作的
 */
public class AnimationImageView extends AppCompatImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playAnimation() {
        // Does nothing when the current drawable is not an AnimationDrawable. The isRunning check
        // keeps a playing animation from being started again.
        AnimationDrawable pa = getAnimationDrawable();
        if (pa != null) {
            if (!pa.isRunning()) {
                pa.start();
            }
        }
    }

    public AnimationDrawable getAnimationDrawable() {
        // Returns null instead of throwing when the drawable is missing or is not an animation.
        return getDrawable() instanceof AnimationDrawable ? (AnimationDrawable) getDrawable() : null;
    }

    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        setAnimationDrawable(animationDrawable, false);
    }

    /**
     * The one-argument overload passes forceSet as false, so by default an animation already shown
     * is kept. A missing drawable also counts as not being an animation, so the new one is set in
     * that case.
     */
    public void setAnimationDrawable(AnimationDrawable animationDrawable, boolean forceSet) {
        //若原图像不是AnimationDrawable，则直接设置新图像
        if (!(getDrawable() instanceof AnimationDrawable)) {
            setImageDrawable(animationDrawable);
        } else {
            //若要求强制设置，则无条件设置新图像
            if (forceSet) {
                setImageDrawable(animationDrawable);
            }
        }
    }

    public void setAnimationDrawableRes(@DrawableRes int resId) {
        setAnimationDrawableRes(resId, false);
    }

    public void setAnimationDrawableRes(@DrawableRes int resId, boolean forceSet) {
        // A resource that does not resolve to an AnimationDrawable is ignored, and the current
        // image stays as it is.
        Drawable drawable = CommonUtil.getDrawable(getContext(),resId);
        if (drawable instanceof AnimationDrawable) {
            setAnimationDrawable((AnimationDrawable) drawable, forceSet);
        }
    }
}
