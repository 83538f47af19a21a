/*
 * Shows a single credential photo slot that moves between five integer states, -2 to 2, set
 * through setCreState, which toggles the empty, loading, error and delete views in the inflated
 * layout. Taps on the photo, the empty area, the delete button and the error area are forwarded to
 * listeners that callers set afterwards, and the delete listener also receives the state current
 * at tap time. Text and image setters write into a child view only while that view is not GONE. A
 * percentage pushed before state 0 or 1 is dropped if the loading label is still GONE. The camera
 * icon in the empty slot is picked per site through SiteUtil.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.authenticate.cardinfo.utils.CredentialUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Locale;

/**
 * 证件照
 */
public class ProgressCredView extends AutoRelativeLayout {

    private ImageView photoView;
    private ImageView deleteView;
    private LinearLayout noneLayout;
    private ImageView noneIcon;
    private LinearLayout loadingLayout;
    private AnimationImageView loadingView;
    private TextView loadingText;
    private LinearLayout errorLayout;
    /**
     * Starts at -1 so that the setCreState call at the end of setupListeners puts a new view into
     * the empty, camera-icon layout; a value with no case, passed in later, is still stored here.
     */
    private int creState = -1;
    /**
     * These four callbacks are read at tap time by the wrappers installed in setupListeners, so
     * they may be set or replaced at any point after construction; a null callback means the tap
     * is ignored.
     */
    private View.OnClickListener photoClickListener;
    private View.OnClickListener uploadPhotoClickListener;
    private ProgressCredView.DeleteClickListener deleteClickListener;
    private View.OnClickListener uploadFailureClickListener;

    public ProgressCredView(Context context) {
        this(context, null);
    }

    public ProgressCredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come first because every findViewById below looks inside the inflated layout,
     * and setupListeners runs last because its closing setCreState call touches all the bound
     * views.
     */
    public ProgressCredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_progress_creential, this, true);
        photoView = (ImageView) findViewById(R.id.iv_credentials_photo);
        deleteView = (ImageView) findViewById(R.id.iv_credentials_delete);
        noneLayout = (LinearLayout) findViewById(R.id.ll_credentials_none);
        noneIcon = (ImageView) findViewById(R.id.iv_credentials_none);
        noneIcon.setImageDrawable(getCameraDrawable());
        loadingLayout = (LinearLayout) findViewById(R.id.ll_credentials_loading);
        loadingView = (AnimationImageView) findViewById(R.id.iv_credentials_loading);
        loadingView.setAnimationDrawableRes(R.drawable.progress_drawable_white);
        loadingText = (TextView) findViewById(R.id.tv_credentials_loading_text);
        errorLayout = (LinearLayout) findViewById(R.id.ll_credentials_error);
        setupListeners();
    }


    /**
     * Runs the action unless the view is null or GONE; only the view's own flag is checked, so an
     * INVISIBLE view, or one whose parent is GONE, is still updated.
     */
    private void runIfVisible(View visibleView, Runnable runnable) {
        if(visibleView != null && visibleView.getVisibility() != GONE) {
            runnable.run();
        }
    }

    private void setupListeners() {
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onClick(v);
                }
            }
        });
        noneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadPhotoClickListener != null) {
                    uploadPhotoClickListener.onClick(v);
                }
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    // Passes the state held at the moment of the tap, for example -2 while the
                    // error layout is shown, so the listener can tell the cases apart.
                    deleteClickListener.onDelete(v, creState);
                }
            }
        });
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadFailureClickListener != null) {
                    uploadFailureClickListener.onClick(v);
                }
            }
        });
        // Applies the initial -1 state once every view is bound and has its click wrapper.
        setCreState(creState);
    }

    //播放动画
    private void startLoadingAnimation() {
        // setCreState calls this right after making loadingView VISIBLE, so in states 0 and 1 the
        // check passes and the animation starts.
        runIfVisible(loadingView, new Runnable() {
            @Override
            public void run() {
                loadingView.playAnimation();
            }
        });
    }

    private Drawable getCameraDrawable() {
        // Sites 6 and 19 share the blue icon, site 9 gets green and site 15 yellow;
        // SiteUtil.runForSite decides which branch runs.
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Drawable>() {
            @Override
            public Drawable forSite6() {
                return CommonUtil.getDrawable(getContext(), R.drawable.ic_blue_camera);
            }

            @Override
            public Drawable forSite9() {
                return CommonUtil.getDrawable(getContext(), R.drawable.ic_green_camera);
            }

            @Override
            public Drawable forSite15() {
                return CommonUtil.getDrawable(getContext(), R.drawable.ic_yellow_camera);
            }

            @Override
            public Drawable forSite19() {
                return CommonUtil.getDrawable(getContext(), R.drawable.ic_blue_camera);
            }
        });
    }

    //设置加载进度
    private void setCreLoadingText(final CharSequence text) {
        // In states -1, 2 and -2 only loadingLayout is hidden, and loadingText keeps whatever flag
        // it last had, so the text can still be written while it is not on screen.
        runIfVisible(loadingText, new Runnable() {
            @Override
            public void run() {
                loadingText.setText(text);
            }
        });
    }

    public void clearCreImage() {
        // Goes through setCreImgDrawable, so the photo is not cleared while photoView is GONE.
        setCreImgDrawable(null);
    }


    //压缩进度百分比
    public void setProgress(float raw) {
        // Turns a 0..1 fraction into a whole percent: 0.456f becomes 45.6, which rounds to 46 and
        // shows as "46 %"; there is no clamping, so 1.2f shows "120 %".
        setLoadingPercent(Math.round(raw * 100));
    }

    /*
     * 界面状态
     * -2 失败，显示失败布局和删除按钮
     * -1 初始状态，还未添加图片，显示照相按钮
     * 0  加载中，显示加载动画
     * 1  压缩中，显示删除按钮和加载进度
     * 2  结束，显示删除按钮
     */
    public void setCreState(int creState) {
        // States 0 and 1 differ only in whether the delete button shows, and both re-enable
        // loadingText and loadingView and start the animation. States -1, 2 and -2 hide the whole
        // loading group but leave the two children's own flags as they were, and photoView is
        // never touched here.
        switch (creState) {
            case -1:
                noneLayout.setVisibility(VISIBLE);
                noneIcon.setVisibility(VISIBLE);
                deleteView.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                break;
            case 0:
                noneLayout.setVisibility(GONE);
                noneIcon.setVisibility(GONE);
                deleteView.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadingText.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                startLoadingAnimation();
                break;
            case 1:
                noneLayout.setVisibility(GONE);
                noneIcon.setVisibility(GONE);
                deleteView.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadingText.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                startLoadingAnimation();
                break;
            case 2:
                noneLayout.setVisibility(GONE);
                noneIcon.setVisibility(GONE);
                deleteView.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                break;
            case -2:
                noneLayout.setVisibility(GONE);
                noneIcon.setVisibility(GONE);
                deleteView.setVisibility(VISIBLE);
                errorLayout.setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
                break;
        }
        // Stored after the switch, even for a value with no case, so getCreState and the delete
        // callback report it.
        this.creState = creState;
    }

    //加载百分比
    public void setLoadingPercent(int percent) {
        // Locale.CHINA fixes the digit formatting whatever the device locale, and %% is a literal
        // percent sign, so 75 renders as "75 %" with a space.
        setCreLoadingText(String.format(Locale.CHINA, "%d %%", percent));
    }

    //获取状态
    public int getCreState() {
        return creState;
    }

    //设置压缩中
    public void setCompressingText(CharSequence text) {
        // Shares the loading label with the percentage, so whichever of the two is called last
        // stays shown.
        setCreLoadingText(text);
    }

    //设置证件照图片
    public void setCreImage(final String imagePath) {
        // A null or empty path is ignored and the previous image stays; otherwise the path goes to
        // CredentialUtils.loadImage, while setCreLocalImage uses loadLocalImage.
        if (!TextUtils.isEmpty(imagePath)) {
            runIfVisible(photoView, new Runnable() {
                @Override
                public void run() {
                    CredentialUtils.loadImage(getContext(), imagePath, photoView);
                }
            });
        }
    }

    /**
     * A null drawable clears the photo; like the other image setters, this does nothing while
     * photoView is GONE.
     */
    public void setCreImgDrawable(final Drawable imgDrawable) {
        runIfVisible(photoView, new Runnable() {
            @Override
            public void run() {
                photoView.setImageDrawable(imgDrawable);
            }
        });
    }

    //设置本地图片
    public void setCreLocalImage(final String imagePath) {
        // Same guards as setCreImage, but the path is handed to CredentialUtils.loadLocalImage.
        if (!TextUtils.isEmpty(imagePath)) {
            runIfVisible(photoView, new Runnable() {
                @Override
                public void run() {
                    CredentialUtils.loadLocalImage(getContext(), imagePath, photoView);
                }
            });
        }
    }


    //设置照片上删除按钮的状态
    public void setDeleteViewVisibility(final int visibility) {
        // The change applies only when deleteView is not already GONE, so this can hide the button
        // or switch it between VISIBLE and INVISIBLE but cannot bring back a GONE button;
        // setCreState with 1, 2 or -2 does that.
        runIfVisible(deleteView, new Runnable() {
            @Override
            public void run() {
                deleteView.setVisibility(visibility);
            }
        });
    }

    public void setOnDeleteClickListener(DeleteClickListener listener) {
        deleteClickListener = listener;
    }

    public void setOnPhotoClickListener(OnClickListener listener) {
        photoClickListener = listener;
    }

    public void setOnUploadFailureClickListener(OnClickListener listener) {
        uploadFailureClickListener = listener;
    }

    public void setOnUploadPhotoClickListener(OnClickListener listener) {
        uploadPhotoClickListener = listener;
    }

    /**
     * Callback for handling delete click event.
     */
    public interface DeleteClickListener {
        /**
         * Gets the tapped delete view and the value of creState at tap time.
         */
        void onDelete(View view, int cartState);
    }


}
