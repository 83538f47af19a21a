/*
 * Lets the user write a message to a brand and send it. The send button is enabled only while the
 * text field is non-empty, and isContentFilled also stores the current text in messageContent,
 * which buildMessageParams sends together with the brandId extra. The back key and the cancel view
 * both go through onBackPressed, which shows a discard dialog instead of leaving while text
 * remains. A tip dialog is shown on each open until its middle button is tapped once, tracked by a
 * preference flag, and the request model is released when the activity is destroyed or the
 * progress dialog is cancelled.
 */
package net.ralrador.social.modules.product;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.modules.api.MiscRequestModel;

/**
 * 留言页面
 */
public class BrandMessageActivity extends BaseActivity {

    /**
     * Taken from the intent extras; used both in the request and in the browse URL.
     */
    private String brandId;

    @BindView(R.id.editText)
    EditText mEditText;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.btn_send)
    Button mBtnSend;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Created anew on each send; it stays null until the first send, which is why onDestroy checks
     * it.
     */
    private MiscRequestModel messageSender;
    /**
     * Refreshed by every isContentFilled call, so onSend has the current text here just before
     * buildMessageParams reads it.
     */
    private String messageContent;

    /**
     * messageType is always "1"; the body is whatever isContentFilled last stored.
     */
    private Map<String, Object> buildMessageParams() {
        Map<String, Object> params = RequestUtils.buildParams();
        params.put("brandId", brandId);
        params.put("messageType", "1");
        params.put("messageBody", messageContent);
        return params;
    }

    /**
     * Has a side effect: stores the field's current text in messageContent before testing it.
     */
    private boolean isContentFilled() {
        messageContent = mEditText.getText().toString();
        return !TextUtils.isEmpty(messageContent);
    }

    /**
     * onConfirm only calls the listener's default, so the screen stays open with its text;
     * onCancel finishes the activity, and the text is dropped.
     */
    private void showDiscardDialog() {
        new DialogHelper(this)
                .showColoredDialog(
                        "提示",
                        "未成功发送的内容将不会保存，是否返回？",
                        "继续编辑",
                        "返回",
                        R.color.color_white,
                        R.color.text_black_default,
                        R.drawable.text_view_green_background,
                        R.drawable.text_view_gray_background,
                        false,
                        new DialogHelper.DialogListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
    }

    @Override
    protected void trackBrowse(String url) {
        super.trackBrowse(url);
        // Replaces the base browse URL with the brand id followed by "/5", for example "b12/5".
        browseLog.setBrowseUrl(brandId + "/" + "5");
    }

    /**
     * Does not call the base implementation; only brandId is read.
     */
    @Override
    protected void readIntentExtras() {

        brandId = getIntent().getExtras().getString("brandId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_message;
    }

    @Override
    public void initViews() {
        setTitleText("留言");
        mTvCancel.setTypeface(FontManager.fontNormal);
        mTvTitle.setTypeface(FontManager.fontMedium);
        mBtnSend.setTypeface(FontManager.fontNormal);

        // After each edit the send button is enabled exactly when the text is non-empty, and
        // messageContent is kept up to date as a side effect.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isContentFilled()) {
                    mBtnSend.setEnabled(true);
                } else {
                    mBtnSend.setEnabled(false);
                }
            }
        });
        showWelcomeTip();
    }

    /**
     * The preference defaults to true, so the tip appears on every open until onMiddleClick stores
     * false under the class-name key.
     */
    public void showWelcomeTip() {
        String key = "BrandMessageActivity";
        if (PrefUtil.getBoolean(key, true)) {
            new DialogHelper(this)
                    .showMessageDialog("提示", "您给厂商发布的留言会在厂商人员处理后得到第一时间回复，谢谢您的宝贵建议！", "知道了", false, new DialogHelper.DialogListener() {
                        @Override
                        public void onMiddleClick() {
                            super.onMiddleClick();
                            PrefUtil.put(key, false);
                        }
                    });
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * With text present the discard dialog decides instead of leaving straight away.
     */
    @Override
    public void onBackPressed() {
        if (isContentFilled()) {

            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes the cancel view through the same discard check as the back key.
     */
    @OnClick(R.id.tv_cancel)
    public void onCancel(View v) {
        onBackPressed();
    }

    /**
     * Releases the request model if a send was ever started.
     */
    @Override
    protected void onDestroy() {
        if (messageSender != null) {
            messageSender.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Passed to the progress dialog in onSend; cancelling that dialog releases the model, which
     * onSend assigns right after the dialog is shown.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            Logger.log("BrandMessageActivity", "dialog取消了=cancel");
            messageSender.onDestroy();
        }
    };

    /**
     * Taps with empty text do nothing; otherwise a progress dialog is shown and a fresh request
     * model sends the message.
     */
    @OnClick(R.id.btn_send)
    public void onSend(View v) {
        if (isContentFilled()) {
            NetUtil2.showProgressDialog(this,cancelListener);

            messageSender = new MiscRequestModel();
            messageSender.fetchMiscData(buildMessageParams(), new CallBack() {
                @Override
                public void onStatusFalse() {

                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showAppToastText("发送留言失败");
                }

                @Override
                public void onError(Throwable throwable) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onSuccess(Object result) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showAppToastText("发送留言成功");
                    // Clearing the text first makes isContentFilled false, so the following
                    // onBackPressed leaves without the discard dialog.
                    mEditText.getText().clear();
                    onBackPressed();
                }
            });
        }
    }
}
