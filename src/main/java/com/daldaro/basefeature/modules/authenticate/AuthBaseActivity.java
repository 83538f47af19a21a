/*
 * Base activity for authentication screens. It supplies a shared layout with a title bar (back and
 * help), a prompt area, and a root frame into which the subclass's content layout is inflated.
 * Back opens an abandon confirmation dialog whose message depends on the SiteUtil check. Help
 * opens a lazily created help dialog, which also receives permission results. Every touch event
 * goes first through a lazily created FocusTouchHelper, with this activity as its FocusProvider;
 * the view, ignored-id and edit-text lists it supplies default to empty.
 */
package com.daldaro.basefeature.modules.authenticate;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.FocusTouchHelper;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.modules.authenticate.dialogs.HelpDialog;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog.AuthRightDialog;

/**
 * <p>基类</p>
 *
 */

public abstract class AuthBaseActivity extends BaseActivity implements View.OnClickListener, FocusTouchHelper.FocusProvider {

    /**
     * The two dialogs and the touch helper are created on first use. promptContainer stays null
     * until initViews runs.
     */
    private HelpDialog helpDialog;
    private FocusTouchHelper permissionHelper;
    private FrameLayout promptContainer;
    private AuthRightDialog credentialDialog;

    protected abstract int getContentLayoutId();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_base;
    }

    @Override
    protected void initData() {

    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // 标题
        FrameLayout mTitleBack = (FrameLayout) findViewById(R.id.flayout_auth_base_actionbar_back);
        FrameLayout mTitleHelp = (FrameLayout) findViewById(R.id.flayout_auth_base_actionbar_help);
        promptContainer = (FrameLayout) findViewById(R.id.frame_root_prompt);

        // 内容
        ViewGroup flayout_auth_base_root = (FrameLayout) findViewById(R.id.flayout_auth_base_root);
        // attachToRoot is true, so the subclass layout from getContentLayoutId becomes a child of
        // the root frame.
        getLayoutInflater().inflate(getContentLayoutId(), flayout_auth_base_root, true);

        // With the default shouldShowPrompt of false, the text back label is shown and the icon
        // hidden.
        switchBackIcon(shouldShowPrompt());

        mTitleBack.setOnClickListener(this);
        mTitleHelp.setOnClickListener(this);

    }

    protected boolean hasPromptView() {
        // Requires initViews to have run, since promptContainer is assigned there.
        return promptContainer.getChildCount() != 0;
    }

    protected void addPromptView(View view) {
        addPromptView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void addPromptView(View view, int width, int height) {
        if (view != null) {
            // The prompt area holds at most one view. A second add is ignored while one is
            // present, so callers clear it first to replace the content.
            if (!hasPromptView()) {
                promptContainer.addView(view, width, height);
            }
        }
    }

    protected void clearPromptView() {
        if (hasPromptView()) {
            promptContainer.removeAllViews();
        }
    }

    protected boolean shouldShowPrompt() {
        return false;
    }


    protected <TV extends TextView> void setTextIfNotEmpty(TV tv, CharSequence text) {
        // Null or empty text leaves the current text in place, and nothing is set once the
        // activity is destroyed.
        if (!TextUtils.isEmpty(text)) {
            if (!isDestroyed()) {
                if (tv != null) {
                    tv.setText(text);
                }
            }
        }
    }


    protected void showRejectedReason(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            // Clearing first lets a new reason replace an old prompt, which addPromptView would
            // otherwise ignore. An empty reason leaves any existing prompt as it is.
            clearPromptView();
            // Inflated with no parent, so its size comes from addPromptView: full width and
            // wrap-content height.
            View rejectedView = getLayoutInflater().inflate(R.layout.layout_auth_rejected_reason, null);
            TextView tvReason = (TextView) rejectedView.findViewById(R.id.tv_auth_rejected_reason);
            ImageView btnClose = (ImageView) rejectedView.findViewById(R.id.iv_close);
            setTextIfNotEmpty(tvReason, reason);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    clearPromptView();
                }
            });

            addPromptView(rejectedView);
        }
    }

    protected void showAbandonDialog(final AbandonCallback callback) {
        new DialogFactory(this).showTwoButtonAlert(getAbandonMessage(),
                CommonUtil.getString(this, R.string.continue_cetificate),
                CommonUtil.getString(this, R.string.abandon), false, new DialogFactory.DialogCallback() {
                    @Override
                    public void onNegativeButton() {
                        // Without a callback, the abandon choice simply finishes this activity.
                        if (callback != null) {
                            callback.onAbandon();
                        } else {
                            finish();
                        }
                    }

                    // The other button runs no code here, so the user stays on the screen.
                    @Override
                    public void onPositiveButton() {

                    }
                });
    }

    protected String getAbandonMessage() {
        // When isSiteNineteen is false, the message is abandon_cetificate_msg with the
        // Preconditions suffix appended; when it is true, abandon_cetificate_msg_tocure is used
        // alone.
        return (!SiteUtil.isSiteNineteen()) ? CommonUtil.getString(this, R.string.abandon_cetificate_msg)
                + Preconditions.getAbandonMessageSuffix() :
                CommonUtil.getString(this, R.string.abandon_cetificate_msg_tocure);
    }

    public static abstract class AbandonCallback {
        protected AbandonCallback() {
        }

        protected abstract void onAbandon();
    }

    protected void showCredentialDialog() {
        if (credentialDialog == null) {
            credentialDialog = new AuthRightDialog(this);
        }
        // One dialog instance is reused, and show is skipped while it is already visible, so
        // repeated taps do not stack it.
        if (!credentialDialog.isShowing()) {
            credentialDialog.show();
        }
    }

    /**
     * 根据是否显示提示，切换返回键左边的的图标
     *
     * @param shouldShowPrompt true表示在顶部显示了一个提示，此时返回键左边要显示叉叉
     */
    protected void switchBackIcon(boolean shouldShowPrompt) {
        TextView mTvBack = (TextView) findViewById(R.id.tv_back);
        ImageView mIvBack = (ImageView) findViewById(R.id.iv_back);
        if (shouldShowPrompt) {
            mIvBack.setVisibility(View.VISIBLE);
            mTvBack.setVisibility(View.GONE);
        } else {
            mIvBack.setVisibility(View.GONE);
            mTvBack.setVisibility(View.VISIBLE);
        }
    }

    protected void onBackClick(View v) {
        showAbandonDialog(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.flayout_auth_base_actionbar_back) {
            onBackClick(v);
        } else if (id == R.id.flayout_auth_base_actionbar_help) {
            onHelpViewClick(v);
        }
    }

    /**
     * The help dialog is built on the first click and reused afterwards.
     */
    @ClickTrack(actionId = "2514", desc = "\u8ba4\u8bc1-\u5e2e\u52a9", triggerType = Event.CLICK)
    protected void onHelpViewClick(View v) {
        if (!onSubmitSuccess().isShowing()) {
            onSubmitSuccess().show();
        }
    }

    private HelpDialog onSubmitSuccess() {
        if (helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }
        return helpDialog;
    }

    @Override
    public View[] getViews() {
        return new View[]{};
    }

    @Override
    public Integer[] getIgnoredIds() {
        return new Integer[]{};
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        // Calls super directly. Calling this class's dispatchTouchEvent would route the event back
        // into the helper and recurse.
        return super.dispatchTouchEvent(ev);
    }

    public FocusTouchHelper getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new FocusTouchHelper(this, this);
        }
        return permissionHelper;
    }

    @Override
    public EditText[] getEditTexts() {
        return new EditText[]{};
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through the helper first, and the helper decides whether to forward
        // it through handleTouchEvent.
        return getPermissionHelper().handleTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the help dialog, creating it if help was never opened.
        onSubmitSuccess().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
