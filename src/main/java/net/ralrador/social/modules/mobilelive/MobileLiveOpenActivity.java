/*
 * Collects the settings for a new live broadcast, creates it on the server through LiveApi, can
 * then share it to one channel, and finally opens MyMobileliveActivity. The orientation, category,
 * start time, cover and open flag are kept in fields that the click handlers, pickers and dialogs
 * fill in. validateInput reads the title and notice fields when the create button is tapped and
 * checks everything against those fields. A cover goes from the camera or album through a 16:9
 * crop and compression to base64, then to uploadCoverFile, whose returned key becomes coverAttId
 * for the create request. The key returned by the create request becomes liveId, which the share
 * lookup and the share parameters then use.
 */
package net.ralrador.social.modules.mobilelive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.ShareOperateManager;
import cn.sharesdk.framework.Platform;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.boxing.BoxingCropHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.ShareBean;
import net.ralrador.social.modules.popupwindow.LiveDatePopwindow;
import net.ralrador.social.modules.popupwindow.SelectPhotoPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.popupwindow.callback.OnValiditySelectListener;

/**
 * 开启直播项目
 */
public class MobileLiveOpenActivity extends BaseActivity implements ShareOperateManager.ShareCancelListener, ShareOperateManager.ShareErrorListener, ShareOperateManager.ShareSuccessListener {

    @BindView(R.id.iv_live_begin_vertical_screen)
    ImageView iv_live_begin_vertical_screen;
    @BindView(R.id.iv_live_begin_vertical_landscape)
    ImageView iv_live_begin_vertical_landscape;
    @BindView(R.id.ll_live_begin_input_cover)
    LinearLayout ll_live_begin_input_cover; //添加封面

    @BindView(R.id.et_live_begin_input_title)
    EditText et_live_begin_input_title; //直播标题
    @BindView(R.id.et_live_begin_input_notice)
    EditText et_live_begin_input_notice; //直播须知
    @BindView(R.id.iv_live_begin_articles)
    ImageView iv_live_begin_articles; //直播文章授权
    @BindView(R.id.iv_live_begin_cover_edit)
    ImageView iv_live_begin_cover_edit; //编辑封面背景
    @BindView(R.id.btn_live_begin_create)
    Button btn_live_begin_create; //创建直播按钮
    @BindView(R.id.iv_live_begin_input_cover)
    ImageView iv_live_begin_input_cover; //直播封面
    @BindView(R.id.tv_live_begin_type)
    TextView tv_live_begin_type; //直播类别分类
    @BindView(R.id.tv_live_begin_time)
    TextView tv_live_begin_time; //选择时间
    @BindView(R.id.rl_live_begin_time)
    RelativeLayout rl_live_begin_time; //直播时间选择
    @BindView(R.id.rl_live_begin_type)
    RelativeLayout rl_live_begin_type; //直播分类选择

    @BindView(R.id.tv_live_begin_vertical_screen)
    TextView tv_live_begin_vertical_screen; //竖屏
    @BindView(R.id.tv_live_begin_vertical_landscape)
    TextView tv_live_begin_vertical_landscape; // 横屏
    @BindView(R.id.tv_live_begin_choose)
    TextView tv_live_begin_choose; // 选择横竖屏
    @BindView(R.id.ll_live_begin_vertical_screen)
    LinearLayout ll_live_begin_vertical_screen; //竖屏按钮
    @BindView(R.id.ll_live_begin_vertical_landscape)
    LinearLayout ll_live_begin_vertical_landscape; //横屏按钮
    @BindView(R.id.ll_live_articles_agreement)
    LinearLayout ll_live_articles_agreement; //我已阅读并同意直播协议
    @BindView(R.id.tv_live_type)
    TextView tv_live_type; //选择类型
    @BindView(R.id.tv_live_time)
    TextView tv_live_time; //选择时间
    @BindView(R.id.tv_live_notice)
    TextView tv_live_notice; //直播须知
    @BindView(R.id.tv_live_cover)
    TextView tv_live_cover; // 设置封面
    @BindView(R.id.tv_live_invite_hint)
    TextView tv_live_invite_hint; // 邀请身份认证的专家来进行分享
    @BindView(R.id.tv_live_cicrle)
    TextView tv_live_cicrle;
    @BindView(R.id.iv_live_begin_share_qq)
    ImageView iv_live_begin_share_qq;
    @BindView(R.id.iv_live_begin_share_qqkj)
    ImageView iv_live_begin_share_qqkj;
    @BindView(R.id.iv_live_begin_share_weibo)
    ImageView iv_live_begin_share_weibo;
    @BindView(R.id.iv_live_begin_share_weixin)
    ImageView iv_live_begin_share_weixin;
    @BindView(R.id.iv_live_begin_share_pyq)
    ImageView iv_live_begin_share_pyq;

    /**
     * Used only by validateInput, to show the dialog for a start time that is not later than now.
     */
    private DialogHelper confirmDialog;

    //封面选择
    private com.bilibili.boxing.utils.CameraPickerHelper takePhotoHelper;
    /**
     * Holds the most recent popup built by showCoverPopup, so popupClickListener dismisses
     * whichever one is showing.
     */
    private SelectPhotoPopwindow coverPopup;
    /**
     * Local path of the image being uploaded, set in uploadCover before compression so
     * onCoverUploaded can show the same file once the server accepts it.
     */
    private String coverPath;

    //API
    private LiveApi liveApi;

    /**
     * Set from AuthorityUserControl in initData and sent as sessionCustomerId with the create and
     * share-info requests.
     */
    private String customerId;
    /**
     * Server key of the live created by createLiveOnClick. It is 0 until that request succeeds,
     * and loadShareInfo and shareLive send it as the resource id.
     */
    long liveId;

    /**
     * "1" matches the landscape handler and "0" the vertical one, so a user who never taps either
     * creates a landscape live.
     */
    private String liveMode = "1";
    private String liveTitle = "";
    /**
     * Holds the code "1" to "6" after applyLiveType has run. Empty until a category is picked,
     * which validateInput rejects.
     */
    private String liveType = "";
    private String liveNotice = "";
    /**
     * Text returned by the time picker, kept unparsed. isTimeValid reads the month, day, hour and
     * minute from fixed positions in it.
     */
    private String liveStartTime = "";
    /**
     * Key returned by the cover upload. It stays 0 while no cover has been uploaded, and that 0 is
     * sent as attId.
     */
    private long coverAttId;
    /**
     * Flipped between 1 and 0 by agreementOnClick and sent unchanged as liveOpened.
     */
    private int liveOpened = 1;

    /**
     * One of the channel codes 201 to 205, or 0 for none. createLiveOnClick skips sharing when it
     * is 0.
     */
    private int selectedShareChannel = 205;//默认点亮朋友圈
    private String liveDescription = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_begin;
    }

    @Override
    public void initViews() {
        // Keeps the soft keyboard closed on entry, even though the title field asks for focus
        // below.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 默认隐藏软键盘
        tv_live_begin_vertical_screen.setTypeface(AppState.fontNormal);
        tv_live_begin_vertical_landscape.setTypeface(AppState.fontNormal);
        tv_live_begin_choose.setTypeface(AppState.fontNormal);
        tv_live_type.setTypeface(AppState.fontNormal);
        tv_live_time.setTypeface(AppState.fontNormal);
        tv_live_notice.setTypeface(AppState.fontNormal);
        tv_live_cover.setTypeface(AppState.fontNormal);
        tv_live_invite_hint.setTypeface(AppState.fontNormal);
        tv_live_cicrle.setTypeface(AppState.fontNormal);
        et_live_begin_input_title.setTypeface(AppState.fontNormal);
        et_live_begin_input_title.requestFocus();
        et_live_begin_input_notice.setTypeface(AppState.fontNormal);
        btn_live_begin_create.setTypeface(AppState.fontNormal);
        //标题限制字数
        et_live_begin_input_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // When StringUtils reports the title is past the limit of 20, the text is replaced by
            // the truncated version and the cursor goes to the end. setText calls this watcher
            // again with the shortened text.
            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                if (StringUtils.isLengthExceeding(editable, 20)) {
                    String cut = StringUtils.truncateToWidth(editable, 20);
                    et_live_begin_input_title.setText(cut);
                    et_live_begin_input_title.setSelection(et_live_begin_input_title.getText().length());
                }
            }
        });

        et_live_begin_input_notice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same clamp as the title watcher, with a limit of 50 for the notice.
            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                if (StringUtils.isLengthExceeding(editable, 50)) {
                    String cut = StringUtils.truncateToWidth(editable, 50);
                    et_live_begin_input_notice.setText(cut);
                    et_live_begin_input_notice.setSelection(et_live_begin_input_notice.getText().length());
                }
            }
        });
    }

    /**
     * Must run before any create or share request, since those read customerId, and before
     * validation, which uses confirmDialog.
     */
    public void initCustomerAndDialog() {
        customerId = AuthorityUserControl.getInstance().getUserId();
        confirmDialog = new DialogHelper(this);
    }

    @Override
    protected void initData() {
        initCustomerAndDialog();
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * 创建直播：1.先创建直播  2.选择分享
     */
    @ClickTrack(actionId = "1207")
    @OnClick(R.id.btn_live_begin_create)
    void createLiveOnClick() {
        // Nothing is sent unless every check passes. validateInput also copies the trimmed title
        // and notice into the fields sent below.
        if (validateInput()) {
            // Disabled until the request answers, so repeated taps cannot create several lives.
            // Both callbacks enable it again.
            btn_live_begin_create.setEnabled(false);//创建按钮防抖
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("MobileLiveOpenActivity"));
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("sessionCustomerId", customerId);
            params.put("liveTitle", liveTitle);
            params.put("liveType", liveType);
            params.put("liveMode", liveMode);
            params.put("liveNotice", liveNotice);
            // Every new live is created with state "0".
            params.put("liveState", "0");
            // Sent even when no cover was uploaded, in which case it is 0.
            params.put("attId", coverAttId);
            params.put("liveOpened", liveOpened);
            params.put("liveStartTime", liveStartTime);
            if (liveApi == null) {
                liveApi = new LiveApi();
            }
            // On success, the response key becomes liveId, and the flow either leaves at once or
            // first fetches share info. A failure shows a network toast and keeps the user on this
            // screen with the form intact.
            liveApi.createLiveHome(params, new CallBack() {
                @Override
                public void onSuccess(Object obj) {
                    liveId = ((BaseResponse) obj).getResponsePk();
                    btn_live_begin_create.setEnabled(true);//创建按钮防抖
                    // 0 means the user switched off the preselected channel, so there is nothing
                    // to share.
                    if (selectedShareChannel == 0) {//select nothing
                        goToMyLive();
                    } else {
                        loadShareInfo(selectedShareChannel);
                    }
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showAppToastText(getString(R.string.internet_error));
                    btn_live_begin_create.setEnabled(true);//创建按钮防抖
                }
            });
        }
    }

    /**
     * 编辑封面
     */
    @OnClick(R.id.iv_live_begin_cover_edit)
    void editCoverOnClick() {
        showCoverPopup();
    }

    /**
     * Shared by every cover popup. It closes the popup first, then asks for permissions before
     * opening the camera or the album.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            coverPopup.dismiss();
            final PermissionHelper permissionHelper = new PermissionHelper();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper.PermissionCallback storageCallback = new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onConfirm() {
                                    takeCoverPhoto();
                                }
                            };
                            permissionHelper.requestPermissions(MobileLiveOpenActivity.this, storageCallback, true, false, getString(R.string.rationale_setting_memory_engine), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    };
                    // The camera path needs two grants in order: the camera first, then, inside
                    // its confirm callback, storage. takeCoverPhoto runs only when both are
                    // confirmed.
                    permissionHelper.requestPermissions(MobileLiveOpenActivity.this, callback, true, false, getString(R.string.rationale_setting_camera), Manifest.permission.CAMERA);
                    break;
                case R.id.btn_pick_photo:
                    callback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            pickPhotoFromAlbum();
                        }
                    };
                    // Picking from the album needs only the storage grant.
                    permissionHelper.requestPermissions(MobileLiveOpenActivity.this, callback, true, false, getString(R.string.rationale_setting_memory_engine), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
            }
        }
    };

    /**
     * 选择类型
     */
    @OnClick(R.id.rl_live_begin_type)
    void selectClassifyOnClick() {
        // A network type of -1 is treated as offline, and the category dialog is not opened.
        if (NetUtil2.getNetworkType(this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            showCategoryDialog();
        }
    }

    @OnClick(R.id.rl_live_begin_time)
    void selectTimeOnClick() {
        showTimePopup();
    }

    /**
     * 封面背景
     */
    @OnClick(R.id.ll_live_begin_input_cover)
    void selectCoverOnClick() {
        showCoverPopup();
    }

    /**
     * 竖屏直播
     */
    @OnClick(R.id.ll_live_begin_vertical_screen)
    void liveVerticalOnClick() {
        // Greys the landscape choice, highlights vertical and sets liveMode to "0".
        iv_live_begin_vertical_landscape.setImageResource(R.drawable.live_switch_landscape_gray);
        tv_live_begin_vertical_landscape.setTextColor(ContextCompat.getColor(this, R.color.text_gray_default));
        iv_live_begin_vertical_screen.setImageResource(R.drawable.live_switch_vertical_screen);
        tv_live_begin_vertical_screen.setTextColor(ContextCompat.getColor(this, R.color.text_green));
        liveMode = "0";
    }

    /**
     * 横屏直播
     */
    @OnClick(R.id.ll_live_begin_vertical_landscape)
    void liveLandscapeOnClick() {
        // Mirror of the vertical handler: greys vertical, highlights landscape and sets liveMode
        // back to "1".
        iv_live_begin_vertical_screen.setImageResource(R.drawable.live_switch_vertical_screen_gray);
        tv_live_begin_vertical_screen.setTextColor(ContextCompat.getColor(this, R.color.text_gray_default));
        iv_live_begin_vertical_landscape.setImageResource(R.drawable.live_switch_landscape);
        tv_live_begin_vertical_landscape.setTextColor(ContextCompat.getColor(this, R.color.text_green));
        liveMode = "1";
    }

    @OnClick(R.id.iv_live_begin_articles)
    void agreementOnClick() {
        // Toggles liveOpened between 1 and 0 and swaps the icon to match. The starting value 1
        // shows as the checked state.
        if (liveOpened == 0) {
            iv_live_begin_articles.setImageResource(R.drawable.selcet_live_cicrle_agreement);
            liveOpened = 1;
        } else {
            iv_live_begin_articles.setImageResource(R.drawable.selcet_live_no_agreement);
            liveOpened = 0;
        }
    }

    /**
     * Each of the five share icons passes its channel code (201 to 205) to selectShareChannel,
     * which handles both selecting and deselecting.
     */
    @OnClick(R.id.iv_live_begin_share_qq)
    void shareQQOnClick() {
        selectShareChannel(201);
    }

    @OnClick(R.id.iv_live_begin_share_qqkj)
    void shareQQKJOnClick() {
        selectShareChannel(202);
    }

    @OnClick(R.id.iv_live_begin_share_weibo)
    void shareWeiboOnClick() {
        selectShareChannel(203);
    }

    @OnClick(R.id.iv_live_begin_share_weixin)
    void shareWeixinOnClick() {
        selectShareChannel(204);
    }

    @OnClick(R.id.iv_live_begin_share_pyq)
    void shareWeixinPyqOnClick() {
        selectShareChannel(205);
    }

    @OnClick(R.id.fl_close)
    void closeOnClick() {
        // Goes through onBackPressed so closing gets the same exit animation as the back key.
        onBackPressed();

    }

    /**
     * 拍照
     */
    private void takeCoverPhoto() {
        // A new helper is made on each camera request and stored, because onActivityResult must
        // hand the camera result back to this same instance.
        takePhotoHelper = new com.bilibili.boxing.utils.CameraPickerHelper(this, null);
        takePhotoHelper.setPickCallback(new com.bilibili.boxing.utils.CameraPickerHelper.Callback() {

            @Override
            public void onCameraUnavailable() {
                ToastUtils.showAppToastResCentered(R.string.no_camera_permissions, 1800);
            }

            @Override
            public void onPhotoTaken(BaseMedia baseMedia) {
                cropMedia(baseMedia);
            }

        });
        // The helper reports through the callback set above: onPhotoTaken leads to cropMedia and
        // then to the crop result in onActivityResult.
        takePhotoHelper.startCamera(this, null);
    }

    /**
     * 从相册选择照片
     */
    private void pickPhotoFromAlbum() {
        // The crop output target is created before the picker opens, so the picked image is
        // cropped into this location.
        Uri destUri = new BoxingCropHelper().createOutputUri(this);
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
        // A 16:9 ratio, the same as the camera path in cropMedia, so every cover has one shape.
        config.withCropOption(new BoxingCropOption(destUri).aspectRatio(16, 9));
        config.withCompleteTextColorRes(R.color.color_green);
        config.needCamera(R.drawable.ic_select_camera);
        config.disableItemClickCheck(true);
        // 2048 is the request code that onActivityResult matches to read the picked media.
        Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, 2048);
    }

    /**
     * 裁剪照片
     */
    private void cropMedia(BaseMedia baseMedia) {
        // Crops a camera photo to 16:9. The cropped file comes back to onActivityResult under
        // UCrop's request code 69.
        BoxingCropHelper helper = new BoxingCropHelper();
        Uri destUri = helper.createOutputUri(this);
        // When no output location can be made, nothing happens and no cover is set.
        if (destUri != null) {
            BoxingConfig config = new BoxingConfig();
            config.withCropOption(new BoxingCropOption(destUri).aspectRatio(16, 9));
            // The option is read back below from BoxingManager's config, so this call must come
            // first to put the 16:9 option there.
            Boxing.of(config);
            helper.cropFromActivity(this, BoxingManager.getInstance().getBoxingConfig().getCropOption(), baseMedia.getPath());
        }
    }

    /**
     * 照片压缩
     *
     * @param imageMedia imageMedia
     */
    private void uploadCover(final ImageMedia imageMedia) {
        // Stored before compressing so the preview in onCoverUploaded shows this local file and
        // not a reloaded copy.
        this.coverPath = imageMedia.getPath();

        com.bilibili.boxing.utils.CompressTask.Listener listener = new com.bilibili.boxing.utils.CompressTask.Listener() {
            @Override
            public void onStart() {
                // The dialog stays up through compression and upload. Every failure path and the
                // success handler dismiss it.
                NetUtil2.showProgressDialog(MobileLiveOpenActivity.this, NetUtil2.createCancelListener(liveApi));
            }

            @Override
            public void onSuccess(final String base64, final String imageFormat) {
                // The compress callbacks are moved onto the UI thread because the upload and the
                // toasts that follow touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadCoverFile(imageFormat, base64);
                    }
                });
            }

            @Override
            public void onFail(String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("图片出错，请重新选择...");
                        NetUtil2.dismissProgressDialog();
                    }
                });
            }
        };
        // Scales the image to fit within 1200 by 1200 at quality 80, then reports base64 text and
        // the image format to the listener.
        com.bilibili.boxing.utils.CompressTask.compress(this, imageMedia.getPath(), 1200f, 1200f, 80, listener);
    }

    /**
     * 封面背景图
     */
    private void showCoverPopup() {
        // A new popup is built on each call and stored in coverPopup, so popupClickListener
        // dismisses the current one.
        coverPopup = new SelectPhotoPopwindow(this, popupClickListener);
        coverPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(MobileLiveOpenActivity.this, 1f);
            }
        });
        // Anchored at the bottom and lifted by the navigation bar height, so the popup sits above
        // the system buttons.
        coverPopup.showAtLocation(ll_live_begin_input_cover, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        // Dims the window to 40% while the popup is up. The dismiss listener above restores full
        // opacity.
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * call service( post the live cover for getting attID )
     */
    private void uploadCoverFile(String imageFormat, String encodeString) {
        // When offline, the request is never sent and the progress dialog opened in uploadCover is
        // closed here.
        if (NetUtil2.getNetworkType(MobileLiveOpenActivity.this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
            NetUtil2.dismissProgressDialog();
            return;
        }
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("attType", "1");
        // Sent empty because the cover is uploaded before the live exists. It is linked later
        // through attId in the create request.
        params.put("liveId", "");
        params.put("uploadType", "1");
        params.put("extName", imageFormat);
        params.put("fileContent", encodeString);
        if (liveApi == null) {
            liveApi = new LiveApi();
        }
        // Each outcome closes the progress dialog. Only a success changes the form: it stores the
        // attachment key and shows the preview.
        liveApi.createLiveAttachment(params, new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                onCoverUploaded((BaseResponse) obj);
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            public void onCoverUploaded(BaseResponse bean) {
                NetUtil2.dismissProgressDialog();
                // INVISIBLE hides the add-cover prompt but keeps its space, so the layout does not
                // move when the preview appears.
                ll_live_begin_input_cover.setVisibility(View.INVISIBLE);
                iv_live_begin_cover_edit.setVisibility(View.VISIBLE);
                // This key is what createLiveOnClick sends as attId.
                coverAttId = bean.getResponsePk();
                ImageUtils.loadImage(MobileLiveOpenActivity.this, iv_live_begin_input_cover, coverPath);//显示封面
            }
        });
    }

    /**
     * 直播类别选择(对话框)
     */
    private void showCategoryDialog() {
        // The order of these labels is the order applyLiveType maps to codes "1" to "6".
        ArrayList<String> lists = new ArrayList<>();
        lists.add("手术直播");
        lists.add("学术会议");
        lists.add("产品推荐");
        lists.add("器械操作");
        lists.add("手术解说");
        lists.add("病例讨论");
        CategoryDialog categoryDialog = CategoryDialog.newInstance(lists,
                getString(R.string.finish), getString(R.string.choose_type));

        categoryDialog.setOnCategorySelectedListener(new CategoryDialog.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(String label) {
                // liveType holds the label only briefly. applyLiveType replaces it with the
                // numeric code right after the label is shown.
                liveType = label;
                StringUtils.setTextWithTypeface(tv_live_begin_type, liveType, null);
                applyLiveType(liveType);
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(categoryDialog, "CategoryDialog");
        // Allowing state loss lets the dialog open even if the activity state has already been
        // saved, rather than throwing.
        transaction.commitAllowingStateLoss();
    }

    private OnValiditySelectListener timeSelectListener = new OnValiditySelectListener() {
        @Override
        public void onSelect(Object obj) {
            // The picker's value is stored as text and shown as is. isTimeValid parses it later
            // during validation.
            liveStartTime = obj.toString();
            StringUtils.setTextWithTypeface(tv_live_begin_time, liveStartTime, null);
        }
    };

    /**
     * 直播时间选择（对话框）
     */
    private void showTimePopup() {
        // Dims the background and shifts up by the navigation bar height, in the same way as the
        // cover popup.
        LiveDatePopwindow timePopwindow = new LiveDatePopwindow(this, timeSelectListener);//时间选择器
        timePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(MobileLiveOpenActivity.this, 1f);
            }
        });
        timePopwindow.showAtLocation(rl_live_begin_time, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * activity result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through untouched, so a cancelled camera, album or crop
        // leaves the cover as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // This result is handed to the helper made in takeCoverPhoto. That helper is
                // set only after the camera path has run.
                case 8193:
                    takePhotoHelper.onActivityResult(requestCode, resultCode);
                    break;
                case 2048:
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    // Only the first picked item is used, and a null or empty list is ignored.
                    if (medias != null && medias.size() != 0) {
                        uploadCover((ImageMedia) medias.get(0));
                    }
                    break;
                case 69:
                    // 69 is UCrop's crop request code. A null output URI is ignored, and otherwise
                    // the cropped file is uploaded as a new ImageMedia.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        uploadCover(new ImageMedia(new File(resultUri.getPath())));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // liveApi is created lazily, so it may still be null if no request was ever made.
        if (liveApi != null) {
            liveApi.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // The exit animation is set after the base back handling, and finish is then called
        // explicitly. goToMyLive also relies on this to close the screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.option_entry_from_alpha, R.anim.option_leave_from_bottom_activity);
        finish();
    }

    /**
     * 直播分类
     */
    private void applyLiveType(String category) {
        // Maps each category label to the code the server expects, in dialog order: the first
        // label gives "1" and the sixth gives "6".
        switch (category) {
            case "手术直播":
                liveType = "1";
                break;
            case "学术会议":
                liveType = "2";
                break;
            case "产品推荐":
                liveType = "3";
                break;
            case "器械操作":
                liveType = "4";
                break;
            case "手术解说":
                liveType = "5";
                break;
            case "病例讨论":
                liveType = "6";
                break;
            // An unknown label only shows a toast. liveType then keeps the label text, which is
            // not blank, so validation passes it.
            default:
                ToastUtils.showAppToastText("直播类型数据出错！");
                break;
        }
    }

    /**
     * 校验直播输入项
     */
    private boolean validateInput() {
        boolean valid = true;
        // The trimmed title and notice are written back to the fields here, so createLiveOnClick
        // sends the checked values.
        liveTitle = StringUtils.trimSpaces(et_live_begin_input_title.getText().toString());
        liveNotice = StringUtils.trimSpaces(et_live_begin_input_notice.getText().toString());
        // The checks run in order and stop at the first failure, so only one message is shown at a
        // time.
        if (StringUtils.isBlankOrEmpty(liveTitle)) {
            ToastUtils.showToastText(MobileLiveOpenActivity.this, "请填写房间标题");
            valid = false;
        } else if (liveTitle.length() < 5) {
            ToastUtils.showToastText(this, "标题至少输入5个字");
            valid = false;
        } else if (StringUtils.isBlankOrEmpty(liveType)) {
            ToastUtils.showToastText(MobileLiveOpenActivity.this, "请选择直播分类");
            valid = false;
        } else if (StringUtils.isBlankOrEmpty(liveStartTime)) {
            ToastUtils.showToastText(MobileLiveOpenActivity.this, "请选择直播时间");
            valid = false;
        } else if (!isTimeValid()) {
            // A start time that is not later than now opens a dialog instead of a toast. Its
            // middle button reopens the time picker.
            confirmDialog.showMessageDialog(getString(R.string.common_dialog_titleHint), getString(R.string.live_choose_time_hint), getString(R.string.common_dialog_titleHint), true,
                    new DialogHelper.DialogListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onMiddleClick() {
                            showTimePopup();
                        }
                    });
            valid = false;
        }
        return valid;
    }

    /**
     * 判断直播时间
     */
    private boolean isTimeValid() {
        boolean valid = true;
        // A blank time counts as invalid, though validateInput already rejects blank before
        // calling this.
        if (StringUtils.isBlankOrEmpty(liveStartTime)) {
            valid = false;
        } else {
            // A value whose first character is "2" skips every check below and is accepted as
            // valid.
            String firstChar = liveStartTime.substring(0, 1);
            if (!firstChar.equals("2")) {
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH) + 1;
                // Characters 0 to 1 are read as the month, compared with Calendar.MONTH plus one
                // because Calendar counts months from 0. A non-numeric part throws
                // NumberFormatException.
                int monthSelect = Integer.parseInt(liveStartTime.substring(0, 2));
                // A later month than the current one leaves valid true. Only an equal or earlier
                // month goes on to the day check.
                if (monthSelect <= month) {
                    int day = calendar.get(Calendar.DATE);
                    // Characters 3 to 4 are read as the day. For "06-15 14:30" the month is 6 and
                    // the day is 15.
                    int daySelect = Integer.parseInt(liveStartTime.substring(3, 5));
                    // A later day leaves valid true. Only an equal or earlier day goes on to
                    // compare the clock.
                    if (daySelect <= day) {
                        // HOUR runs from 0 to 11, so 12 is added in the afternoon to get a 0 to 23
                        // hour. For example, 2 PM gives 2 + 12 = 14.
                        int hour = calendar.get(Calendar.HOUR);
                        int amPm = calendar.get(Calendar.AM_PM);
                        if (amPm == 1) {
                            hour = hour + 12;
                        }
                        int minute = calendar.get(Calendar.MINUTE);
                        // The hour is the two characters ending three from the end, and the minute
                        // is the last two. For "06-15 14:30" that gives 14 and 30. If it is 14:20
                        // on June 15, the hours are equal and 30 > 20, so the time is valid.
                        int hourSelect = Integer.parseInt(liveStartTime.substring(liveStartTime.length() - 5, liveStartTime.length() - 3));
                        // A later hour is enough and an earlier hour is not. For an equal hour
                        // the minute must be strictly later than now.
                        if (hourSelect > hour) {
                            valid = true;
                        } else if (hourSelect < hour) {
                            valid = false;
                        } else if (hourSelect == hour) {
                            int minuteSelect = Integer.parseInt(liveStartTime.substring(liveStartTime.length() - 2, liveStartTime.length()));
                            if (minuteSelect > minute) {
                                valid = true;
                            } else {
                                valid = false;
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * 初始化分享管理
     */
    private void initShareManager() {
        // The manager is built once and keeps the parameter map it was given at that point. It
        // reports back through this activity's three share listeners.
        if (shareManager == null) {
            shareManager = new ShareOperateManager(this, shareParams, "https://m.app.example");
            shareManager.setShareSuccessListener(this);
            shareManager.setShareCancelListener(this);
            shareManager.setShareErrorListener(this);
        }
    }

    /**
     * 开启直播=》我的直播
     */
    private void goToMyLive() {
        // Run on the UI thread because the share callbacks and the delayed runnable may call it
        // from elsewhere.
        MobileLiveOpenActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MobileLiveOpenActivity.this, MyMobileliveActivity.class);
                startActivity(intent);
                // Closes this screen with its exit animation after opening the live list, so back
                // from that list does not return to the finished form.
                onBackPressed();
            }
        });
    }

    private HashMap<String, Object> shareParams;
    private ShareOperateManager shareManager;

    /**
     * share live courses
     */
    private void shareLive(final ShareBean bean, int channel) {
        // A fresh map is built on each call. Resource type 51 is sent here and with the share-info
        // request for the same live.
        shareParams = new HashMap<>();
        shareParams.put("shareSence", RouteCodes.getCode(this.getClass().getName()));
        shareParams.put("shareType", 51);
        shareParams.put("resourceId", liveId);
        shareParams.put("resourceType", 51);
        shareParams.put("refId", liveId);
        //sessionCustomerId
        shareParams.put("refCustomerId", customerId);
        String path = bean.getResourceShareAttUrl();
        // Without a share image from the server the app logo under FileUtil.ralradorDir is used. It is
        // copied from assets if it is not there yet.
        if (StringUtils.isBlankOrEmpty(path)) {
            if (!FileUtil.fileExists(FileUtil.ralradorDir + "logo.png")) {
                ShareOperateManager.copyAssets(this, "logo.png", FileUtil.ralradorDir + "logo.png");
                shareParams.put("photoPath", FileUtil.ralradorDir + "logo.png");
            } else {
                shareParams.put("photoPath", FileUtil.ralradorDir + "logo.png");
            }
        } else {
            shareParams.put("photoPath", path);
        }
        //refUrl
        shareParams.put("refUrl", bean.getResourceShareUrl());
        //shareSinaContent

        String sinaStr = bean.getShareSina();
        shareParams.put("sinaContentString", sinaStr);

        String wxTitle = bean.getResourceName();
        String wxDescr = bean.getResourceAbstract();
        // A blank title or description from the server is replaced by ".", so no channel is given
        // empty text.
        if (StringUtils.isBlankOrEmpty(wxDescr)) {
            wxDescr = ".";
        }
        if (StringUtils.isBlankOrEmpty(wxTitle)) {
            wxTitle = ".";
        }

        // The same title and description are used for all four channels that take text, while
        // Weibo gets its own text from getShareSina.
        shareParams.put("wxTitleString", wxTitle);
        shareParams.put("wxCircleTitleString", wxTitle);
        shareParams.put("qqTitleString", wxTitle);
        shareParams.put("qqZoneTitleString", wxTitle);
        shareParams.put("wxContentString", wxDescr);
        shareParams.put("wxCircleContentString", wxDescr);
        shareParams.put("qqContentString", wxDescr);
        shareParams.put("qqZoneContentString", wxDescr);

        initShareManager();

        // Maps the selected code to the share channel value sent and starts that channel's share.
        // A code outside 201 to 205 shares nothing.
        switch (channel) {
            case 201:
                //QQ
                shareParams.put("shareChannel", "4");
                shareManager.shareQQ();
                break;
            case 202:
                //QQ空间
                shareParams.put("shareChannel", "5");
                shareManager.shareQQZone();
                break;
            case 203:
                //微博
                shareParams.put("shareChannel", "3");
                shareManager.shareSinaWeibo();
                break;
            case 204:
                //微信
                shareParams.put("shareChannel", "1");
                shareManager.shareWeixin();
                break;
            case 205:
                //朋友圈
                shareParams.put("shareChannel", "2");
                shareManager.shareWxCircle();
                break;
        }
    }


    /**
     * loadShareInfo
     */
    private void loadShareInfo(final int channel) {
        // Asks the server for the share text and image of the live just created, using liveId set
        // in createLiveOnClick.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("resourceId", liveId);
        params.put("resourceType", 51);
        params.put("sessionCustomerId", customerId);
        params.put("isOnline", "1");
        // liveApi is already set here, because this is only called from the create request's
        // success handler.
        NetUtil2.showProgressDialog(MobileLiveOpenActivity.this, NetUtil2.createCancelListener(liveApi));
        liveApi.fetchShares(params, new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                onShareInfoLoaded((DataListBase<ShareBean>) obj);
            }

            @Override
            public void onStatusFalse() {
                // When no share info is available, sharing is skipped and the user still goes to
                // the live list.
                NetUtil2.dismissProgressDialog();
                goToMyLive();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                NetUtil2.dismissProgressDialog();
                goToMyLive();
            }

            public void onShareInfoLoaded(DataListBase<ShareBean> data) {
                // Only the first entry in the list is used; an empty list is taken as no share info.
                if (data.getData_list().isEmpty()) {
                    onStatusFalse();
                    return;
                }
                ShareBean bean = data.getData_list().get(0);
                shareLive(bean, channel);
            }
        });
    }

    /**
     * select share channel
     *
     * @param targetSelected targetSelected
     */
    private void selectShareChannel(int targetSelected) {
        // Tapping the channel that is already selected greys its icon and clears the selection.
        // For example, with the default 205, tapping it gives 0 and no share.
        if (targetSelected == selectedShareChannel) {
            switch (targetSelected) {
                case 201:
                    //QQ
                    iv_live_begin_share_qq.setImageResource(R.drawable.share_live_qq_gray);
                    break;
                case 202:
                    //QQ空间
                    iv_live_begin_share_qqkj.setImageResource(R.drawable.share_live_qqkongjian_gray);
                    break;
                case 203:
                    //微博
                    iv_live_begin_share_weibo.setImageResource(R.drawable.share_live_weibo_gray);
                    break;
                case 204:
                    //微信
                    iv_live_begin_share_weixin.setImageResource(R.drawable.share_live_weixin_gray);
                    break;
                case 205:
                    //朋友圈
                    iv_live_begin_share_pyq.setImageResource(R.drawable.share_live_weixin_pyq_gray);
                    break;
            }
            // 0 is the "no channel" value that createLiveOnClick checks before loading share info.
            selectedShareChannel = 0;
        } else {
            // Tapping any other channel lights only that icon and greys the other four, so at most
            // one channel is ever selected.
            switch (targetSelected) {
                case 201:
                    //QQ
                    selectedShareChannel = 201;
                    iv_live_begin_share_qq.setImageResource(R.drawable.share_live_qq);
                    iv_live_begin_share_qqkj.setImageResource(R.drawable.share_live_qqkongjian_gray);
                    iv_live_begin_share_weibo.setImageResource(R.drawable.share_live_weibo_gray);
                    iv_live_begin_share_weixin.setImageResource(R.drawable.share_live_weixin_gray);
                    iv_live_begin_share_pyq.setImageResource(R.drawable.share_live_weixin_pyq_gray);
                    break;
                case 202:
                    //QQ空间
                    selectedShareChannel = 202;
                    iv_live_begin_share_qq.setImageResource(R.drawable.share_live_qq_gray);
                    iv_live_begin_share_qqkj.setImageResource(R.drawable.share_live_qqkongjian);
                    iv_live_begin_share_weibo.setImageResource(R.drawable.share_live_weibo_gray);
                    iv_live_begin_share_weixin.setImageResource(R.drawable.share_live_weixin_gray);
                    iv_live_begin_share_pyq.setImageResource(R.drawable.share_live_weixin_pyq_gray);
                    break;
                case 203:
                    //微博
                    selectedShareChannel = 203;
                    iv_live_begin_share_qq.setImageResource(R.drawable.share_live_qq_gray);
                    iv_live_begin_share_qqkj.setImageResource(R.drawable.share_live_qqkongjian_gray);
                    iv_live_begin_share_weibo.setImageResource(R.drawable.share_live_weibo);
                    iv_live_begin_share_weixin.setImageResource(R.drawable.share_live_weixin_gray);
                    iv_live_begin_share_pyq.setImageResource(R.drawable.share_live_weixin_pyq_gray);
                    break;
                case 204:
                    //微信
                    selectedShareChannel = 204;
                    iv_live_begin_share_qq.setImageResource(R.drawable.share_live_qq_gray);
                    iv_live_begin_share_qqkj.setImageResource(R.drawable.share_live_qqkongjian_gray);
                    iv_live_begin_share_weibo.setImageResource(R.drawable.share_live_weibo_gray);
                    iv_live_begin_share_weixin.setImageResource(R.drawable.share_live_weixin);
                    iv_live_begin_share_pyq.setImageResource(R.drawable.share_live_weixin_pyq_gray);
                    break;
                case 205:
                    //朋友圈
                    selectedShareChannel = 205;
                    iv_live_begin_share_qq.setImageResource(R.drawable.share_live_qq_gray);
                    iv_live_begin_share_qqkj.setImageResource(R.drawable.share_live_qqkongjian_gray);
                    iv_live_begin_share_weibo.setImageResource(R.drawable.share_live_weibo_gray);
                    iv_live_begin_share_weixin.setImageResource(R.drawable.share_live_weixin_gray);
                    iv_live_begin_share_pyq.setImageResource(R.drawable.share_live_weixin_pyq);
                    break;
            }
        }
    }

    /**
     * 分享成功回调
     */
    @Override
    public void shareSuccess(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The parameters of this share are logged before leaving the screen.
        BehaviorLogger.logShare(shareParams);
        // Leaving is delayed by 500 ms on the thread that built this Handler, and goToMyLive then
        // moves to the UI thread itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMyLive();
            }
        }, 500);
    }

    @Override
    public void shareError(Platform platform, int i, Throwable throwable) {
        // A failed share still leads to the live list, since the live already exists on the
        // server.
        goToMyLive();
    }

    @Override
    public void shareCancel(Platform platform, int i) {
        // A cancelled share also leads to the live list at once, with no delay.
        goToMyLive();
    }
}
