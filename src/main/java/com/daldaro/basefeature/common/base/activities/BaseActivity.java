/*
 * Base screen that puts a BGATitleBar in the support toolbar, colors the status bar per site,
 * shows one reusable loading dialog, and records a browse log for each visit. The lifecycle drives
 * the logging: onResume fills the shared BrowseLog through trackPage with getPageName, and onPause
 * hands it to the static logger set by setBrowseLogger. afterCreate marks the screen as created,
 * which the dialog methods require, and then calls initPresenter for subclasses.
 */
package com.daldaro.basefeature.common.base.activities;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.entity.BrowseLog;
import com.daldaro.basefeature.common.registry.PageCodes;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.modules.authority.BrowseLogCallback;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.statusbar.StatusBarUtil;

public abstract class BaseActivity extends BaseAutoActivity {

    private BGATitleBar titleBar;

    /**
     * 是否启用页面行为记录
     */
    protected boolean trackingEnabled = false;
    /**
     * 记录当前browseLog
     */
    protected BrowseLog browseLog = new BrowseLog();
    /**
     * Static, so one logger is shared by every activity; while it is null, saveBrowseLog does
     * nothing.
     */
    private static BrowseLogCallback browseLogger;

    /**
     * 加载对话框
     */
    private Dialog loadingDialog;
    /**
     * 是否已创建，未创建时不弹出对话框
     */
    private boolean created;
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * The page name defaults to the runtime subclass name; switchPage replaces it, and getPageName
     * returns it for tracking.
     */
    @FieldTrack(fieldName = "classpath")
    protected String classpath = this.getClass().getName();
    public static void setBrowseLogger(BrowseLogCallback browseLogger) {
        BaseActivity.browseLogger = browseLogger;
    }

    /**
     * 更新标题
     */
    public void updateTitle(int titleId) {
        // A resource id of 0 leaves the title unchanged.
        if (titleId != 0) {
            updateTitle(getString(titleId));
        }
    }

    public void setRightTextVisible(int res, int color, boolean visible) {
        if (titleBar != null) {
            //set rightCtv text color
            if (color != 0) {
                // The color is a color resource id resolved without a theme; 0 keeps the current
                // color.
                titleBar.getRightCtv().setTextColor(ResourcesCompat.getColor(getResources(), color, null));
            }
            //set rightCtv visibility
            if (visible) {
                if (titleBar.getRightCtv().getVisibility() != View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.VISIBLE);
                }
                if (res != 0) {
                    // A text resource of 0 keeps the current text; hiding uses INVISIBLE, so the
                    // right item still takes up its space.
                    titleBar.setRightText(res);
                }
            } else {
                if (titleBar.getRightCtv().getVisibility() == View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    public void setRightTextStyle(int res, int color, boolean visible, int size) {
        if (titleBar != null) {
            //set rightCtv text color
            if (color != 0) {
                titleBar.getRightCtv().setTextColor(ResourcesCompat.getColor(getResources(), color, null));
            }
            if (size != 0) {
                // Size 0 keeps the current size; other values are in scaled pixels, as
                // TextView.setTextSize(float) uses.
                titleBar.getRightCtv().setTextSize(size);
            }
            //set rightCtv visibility
            if (visible) {
                if (titleBar.getRightCtv().getVisibility() != View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.VISIBLE);
                }
                if (res != 0) {
                    titleBar.setRightText(res);
                }
            } else {
                if (titleBar.getRightCtv().getVisibility() == View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.INVISIBLE);

                }
            }
        }
    }

    protected void setLeftButton(@DrawableRes int iconRes, String text) {
        if (titleBar != null) {

            // An icon of 0 removes the drawable, and text that StringUtil.isValid rejects is shown
            // as empty, so every call sets both parts.
            if (iconRes != 0) {
                titleBar.setLeftDrawable(iconRes);
            } else {
                titleBar.setLeftDrawable((Drawable) null);
            }

            if (StringUtil.isValid(text)) {
                titleBar.setLeftText(text);
            } else {
                titleBar.setLeftText("");
            }

        }
    }

    protected void setRightButton(@DrawableRes int iconRes, String text) {
        if (titleBar != null) {
            // Same rules as setLeftButton, applied to the right item.
            if (iconRes != 0) {
                titleBar.setRightDrawable(iconRes);
            } else {
                titleBar.setRightDrawable((Drawable) null);
            }
            if (StringUtil.isValid(text)) {
                titleBar.setRightText(text);
            } else {
                titleBar.setRightText("");
            }

        }
    }

    /**
     * 是否使用沉浸状态栏
     *
     * @return 是否
     */
    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        created = true;
        // Runs after created is set, so a presenter built here can already show the loading
        // dialog.
        initPresenter();
    }

    /**
     * 创建并绑定Presenter：runs once the screen is built, after the data hooks
     */
    protected void initPresenter() {
    }

    static {
        // Runs once when the class loads, before any activity instance, so vector drawables can be
        // used from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void initTitleBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.base_feature_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own home icon and title are hidden and the toolbar's start and end
            // insets are set to zero.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setContentInsetsAbsolute(0, 0);
        }
        titleBar = (BGATitleBar) findViewById(R.id.base_feature_title_bar);
        if (titleBar != null) {
            // Left clicks go to onBackward, which presses back by default; right clicks go to
            // onForward and the secondary right item to onRightCtvClick, both empty here; title
            // clicks are ignored.
            titleBar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    BaseActivity.this.onBackward(titleBar);
                }

                @Override
                public void onClickTitleCtv() {

                }

                @Override
                public void onClickRightCtv() {
                    BaseActivity.this.onForward(titleBar);
                }

                @Override
                public void onClickRightSecondaryCtv() {
                    BaseActivity.this.onRightCtvClick();
                }
            });
        }
    }

    /**
     * 顶部右侧点击回调
     */
    public void onRightCtvClick() {

    }

    @Override
    protected void initStatusBar() {

        // Below API 19 the status bar is left as the system draws it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // SiteUtil picks one of four color resources for the current site; it is resolved to a
            // color value before being applied, and then the bar is made translucent.
            int statusBarColor = SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
                @Override
                public Integer forSite6() {
                    return R.color.color_allinmd_status_bar;
                }

                @Override
                public Integer forSite9() {
                    return R.color.color_ralrador_status_bar;
                }

                @Override
                public Integer forSite15() {
                    return R.color.color_yiding_status_bar;
                }

                @Override
                public Integer forSite19() {
                    return R.color.color_tocure_status_bar;
                }
            });
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, statusBarColor));
            StatusBarUtil.setTranslucent(this);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The first child of android.R.id.content is the inflated layout root; fitting system
        // windows pads it clear of the translucent status bar.
        View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }
    }

    /**
     * 更新标题
     *
     * @param title 标题
     */
    public void updateTitle(String title) {
        if (!StringUtil.isValid(title)) {
            // An empty or invalid title falls back to the app name.
            title = getString(R.string.app_name);
        }
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    public void onForward(View view) {

    }

    public void onBackward(View view) {
        onBackPressed();
    }

    /**
     * 跟踪页面
     *
     * @param pageName 页面名称
     */
    protected void trackPage(String pageName) {
        browseLog.setOpDesc(pageName);
        // The same BrowseLog object is reused, so each resume overwrites the description, page
        // code and open time that the previous pause handed to the logger.
        browseLog.setBrowseType(PageCodes.getPageCode(pageName));
        browseLog.setOpenTime(DateUtil.getCurrentTime());
    }

    protected String getPageName() {
        return classpath;
    }

    /**
     * 保存记录
     */
    protected void saveBrowseLog() {
        if (browseLogger != null) {
            browseLogger.onBrowseLog(browseLog);
        }
    }

    public Dialog showLoadingDialog() {
        return showLoadingDialog("");
    }

    /**
     * 展示等待框
     */
    public Dialog showLoadingDialog(String msg) {
        // Before afterCreate this returns null without showing anything; after it, one dialog is
        // built lazily, its message is reset on every call, and the same instance is returned.
        if (created) {
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.createProgressDialog(this, msg);
            }
            if (loadingDialog != null) {
                TextView tvMessage = (TextView) loadingDialog.findViewById(R.id.tv_message);
                // Expects the dialog layout to contain R.id.tv_message; the no-argument overload
                // passes an empty message.
                tvMessage.setText(msg);
                loadingDialog.show();
            }
            return loadingDialog;
        }
        return null;
    }

    /**
     * 更新等待框信息
     *
     * @param msg 要显示的消息
     */
    public void updateLoadingMessage(String msg) {
        if (created) {
            if (loadingDialog != null) {
                try {
                    TextView tvMessage = (TextView) loadingDialog.findViewById(R.id.tv_message);
                    tvMessage.setText(msg);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    /**
     * 隐藏等待框
     */
    public void dismissLoadingDialog() {
        if (created) {
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                    // Clearing the field makes the next showLoadingDialog build a fresh dialog; if
                    // dismiss throws, the field is kept.
                    loadingDialog = null;
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
    }

    public String getCustomerId() {
        // A null user id fails in Preconditions.checkNotNull with the message "customerId == null"
        // instead of being returned.
        return Preconditions.checkNotNull(new AbstractUserControl().getUserId(), "customerId == null").toString();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before super.onDestroy, while the activity's window is still alive.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause sends the record that the matching onResume filled in.
        saveBrowseLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPage(this.getPageName());
    }

    protected void switchPage(String pageName) {
        this.classpath = pageName;
        // Later resumes also track under this name, and tracking restarts now with a new open
        // time.
        trackPage(this.classpath);
    }
}
