/*
 * Lets a user compose a merchant demand (title, brand, product, region, specification, expiry
 * date, phone, remark and photos) and then publish it or save it as a draft through
 * MerchantDataApi. On open, initData either reloads a stored demand through loadDemandData and
 * fillDemandData, or asks the server for a fresh demand id through createDemand. Photo changes
 * arrive as activity results or as a local broadcast. refreshPhotos and updatePhotoList keep the
 * shared photoList, photoUrls and the banner in step. Submitting runs readInputs, isInputValid and
 * buildContentJson before publishOrSaveDraft, which needs demandId to be set; the isDraft field
 * decides whether that request publishes or only saves. The four ClickTrack methods hand their
 * work to an AspectJ aspect, and the matching static handle methods hold the actual behaviour.
 */
package net.ralrador.social.modules.publish.demand;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bigkoo.pickerview.TimePickerView;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.JsonUtil;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.UseCameraActivity;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBannerSevenHeight;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.holder.DefaultImageHolder;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.ImageSelector.SelectPhotoActivity;
import net.ralrador.social.commbll.ImageSelector.ShowSelectPhotoActivity;
import net.ralrador.social.commbll.activity.AddHospitalBrandActivity;
import net.ralrador.social.commbll.activity.SelectHospitalActivity;
import net.ralrador.social.modules.api.MerchantDataApi;
import net.ralrador.social.modules.dialogs.TimePickerDialog;
import net.ralrador.social.modules.entity.MerchantResourceBean;
import net.ralrador.social.modules.entity.MerchantResourceContentListBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.MerchantsPublishSuccessBean;
import net.ralrador.social.modules.popupwindow.SaveDraftPopwindow;
import net.ralrador.social.modules.popupwindow.SelectPhotoPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.publish.SelecteProductActivity;
import net.ralrador.social.modules.publish.forum.entity.TopicMsg;
import net.ralrador.social.modules.terminal.demand.TerminalMerchantsActivity;

/**
 * Overrides the BaseActivity hooks getLayoutId, initViews, initData and hasActionBar. All instance
 * fields describe one editing session, and buildPublishParams sends them together in a single
 * request.
 */
public class MerchantsPublishActivity extends BaseActivity {
    /**
     * Static join-point descriptors, one for each click-tracked method. They are built once in the
     * static block and passed to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart onClickFinishJoinPoint;
    /**
     * The annotation caches start as null. Each one is filled by reflection on the first click of
     * its method, so later clicks skip getDeclaredMethod.
     */
    private static Annotation onClickFinishAnnotation;
    private static JoinPoint.StaticPart onPublishJoinPoint;
    private static Annotation onPublishAnnotation;
    private static JoinPoint.StaticPart giveUpOnClickJoinPoint;
    private static Annotation giveUpOnClickAnnotation;
    private static JoinPoint.StaticPart saveDraftOnClickJoinPoint;
    private static Annotation saveDraftOnClickAnnotation;

    static {
        // Factory records the declaring file and class. Each makeSJP call below describes a
        // "method-execution" join point whose signature gives the method name, this class, no
        // parameters and a void return type.
        Factory factory = new Factory("MerchantsPublishActivity.java", MerchantsPublishActivity.class);
        onClickFinishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("0", "onClickFinish", "net.ralrador.social.modules.publish.demand.MerchantsPublishActivity", "", "", "", "void"), 559);
        onPublishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPublish", "net.ralrador.social.modules.publish.demand.MerchantsPublishActivity", "", "", "", "void"), 607);
        giveUpOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "giveUpOnClick", "net.ralrador.social.modules.publish.demand.MerchantsPublishActivity", "", "", "", "void"), 1143);
        saveDraftOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "saveDraftOnClick", "net.ralrador.social.modules.publish.demand.MerchantsPublishActivity", "", "", "", "void"), 1171);
    }


    /**
     * Fields marked BindView are assigned by ButterKnife when the activity is bound to the layout
     * from getLayoutId. The code below uses them without null checks; only onDestroy checks the
     * banner.
     */
    @BindView(R.id.iv_public_image)
    ImageView mIvPublicImage;
    @BindView(R.id.tv_public_image)
    TextView mTvPublicImage;
    @BindView(R.id.bt_add_photo)
    Button mBtAddPhoto;
    @BindView(R.id.bt_edit_photo)
    Button mBtEditPhoto;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.et_publish_title)
    EditText mEtPublishTitle;
    @BindView(R.id.btn_reply_label)
    Button mBtnReplyLabel;
    @BindView(R.id.tv_publish_brand_name)
    TextView mTvPublishBrandName;
    @BindView(R.id.tv_publish_product_name)
    TextView mTvPublishProductName;
    @BindView(R.id.tv_publish_area_name)
    TextView mTvPublishAreaName;
    @BindView(R.id.tv_publish_standard_name)
    TextView mTvPublishStandardName;
    @BindView(R.id.tv_publish_validity_name)
    TextView mTvPublishValidityName;
    @BindView(R.id.tv_publish_phone_name)
    TextView mTvPublishPhoneName;
    @BindView(R.id.cb_merchants_banner)
    ConvenientBannerSevenHeight mCbMerchantsBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_reply_cancel)
    TextView mTvReplyCancel;
    @BindView(R.id.tv_public_title_name)
    TextView mTvPublicTitleName;
    @BindView(R.id.tv_publish_tyep_name)
    TextView mTvPublishTyepName;
    @BindView(R.id.tv_publish_tyep)
    TextView mTvPublishTyep;
    @BindView(R.id.view_down)
    View mViewDown;
    @BindView(R.id.view_up)
    View mViewUp;
    @BindView(R.id.fl_publish_type)
    FrameLayout mFlPublishType;
    @BindView(R.id.tv_publish_brand)
    TextView mTvPublishBrand;
    @BindView(R.id.fl_publish_brand)
    FrameLayout mFlPublishBrand;
    @BindView(R.id.tv_publish_product)
    TextView mTvPublishProduct;
    @BindView(R.id.fl_publish_product)
    FrameLayout mFlPublishProduct;
    @BindView(R.id.tv_publish_area)
    TextView mTvPublishArea;
    @BindView(R.id.fl_publish_area)
    FrameLayout mFlPublishArea;
    /**
     * Declared as an EditText, unlike the other value views, so the user types the specification
     * directly; it is still watched by inputWatcher.
     */
    @BindView(R.id.tv_publish_standard)
    EditText mTvPublishStandard;
    @BindView(R.id.fl_publish_standard)
    FrameLayout mFlPublishStandard;
    @BindView(R.id.tv_publish_validity)
    TextView mTvPublishValidity;
    @BindView(R.id.fl_publish_validity)
    FrameLayout mFlPublishValidity;
    @BindView(R.id.tv_publish_phone)
    TextView mTvPublishPhone;
    @BindView(R.id.fl_publish_phone)
    FrameLayout mFlPublishPhone;
    @BindView(R.id.tv_publish_remark)
    TextView mTvPublishRemark;
    @BindView(R.id.tv_publish_remark_name)
    TextView mTvPublishRemarkName;
    /**
     * Set only when the screen is opened from the draft box, together with demandId.
     */
    protected String draftId;// 点击草稿箱进入草稿的id
    /**
     * Server key of the demand being edited. It is null until createDemand succeeds or the
     * draft-box intent supplies it, and it is sent with photo pickers and with the publish
     * request.
     */
    private String demandId;
    private String demandName;
    /**
     * These string fields are trimmed copies of the form values. readInputs refreshes them before
     * the back check, validation and submission, so between those calls they can lag behind what
     * the views show.
     */
    private String brandName;
    private String productName;
    private String productSpecification;
    private String expireDate;
    private String phone;
    private String remark;// 备注
    /**
     * JSON array of photo descriptors written by buildContentJson, or an empty string when there
     * are no photos; it is sent as contentJson.
     */
    private String contentJson;
    /**
     * brandId, productId and the region ids/names come only from result screens (request codes 13,
     * 14, 15 and 17) or from fillDemandData. readInputs never reads them from views.
     */
    private String brandId;
    private String productId;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Recreated on every showPhotoPicker call. It is kept in a field so popupClickListener can
     * dismiss the instance that is currently showing.
     */
    private SelectPhotoPopwindow photoPickerPopup;
    private BroadcastReceiver imageReceiver;
    private MerchantDataApi merchantDataApi;//请求网络
    /**
     * Photo models behind the banner. Both the camera result and updatePhotoList add to it. Its
     * size drives the five-photo limit, the exit prompt, validation and the content JSON.
     */
    private ArrayList<PhotoWallModel> photoList = new ArrayList<>();
    /**
     * "0" means publish and "1" means save as draft. Only handleSaveDraft sets it to "1".
     * isInputValid and the publishOrSaveDraft callbacks branch on it.
     */
    private String isDraft = "0";// 默认不是草稿
    /**
     * Zero means no whole-area choice. The area result sets 156 when the "all" entry is picked.
     * buildPublishParams sends regionId only for that value, and updateSubmitButton accepts any
     * non-zero value in place of provinceId.
     */
    private int regionId = 0;
    /**
     * Server URLs shown by the banner, one for each photoList entry in the same order. initBanner
     * hands this same instance to the banner, and the list is only cleared and refilled, never
     * reassigned, so the banner always sees the current contents.
     */
    private List<String> photoUrls = new ArrayList<>();

    // 输入框改变监听
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    };
    //弹框点击监听
    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed before any permission prompt appears. Its dismiss listener,
            // set in showPhotoPicker, restores full window alpha.
            photoPickerPopup.dismiss();
            PermissionHelper permissionHelper = new PermissionHelper();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    //先申请相机权限，再申请存储权限
                    PermissionHelper.PermissionCallback cameraCallback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            // The storage request is nested inside the camera confirmation, so
                            // storage is asked for only after the camera is granted, and
                            // openCamera runs only at the end of that chain.
                            PermissionHelper.PermissionCallback storageCallback = new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onConfirm() {
                                    openCamera();
                                }
                            };
                            permissionHelper.requestPermissions(MerchantsPublishActivity.this, storageCallback, true, false,
                                    getString(R.string.rationale_setting_memory_engine), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    };
                    permissionHelper.requestPermissions(MerchantsPublishActivity.this,
                            cameraCallback, true, false,
                            getString(R.string.rationale_setting_camera), Manifest.permission.CAMERA);
                    break;
                case R.id.btn_pick_photo:
                    PermissionHelper.PermissionCallback pickCallback = new PermissionHelper.PermissionCallback() {

                        @Override
                        public void onConfirm() {
                            // demandId travels with the picker so the chosen photos can be linked
                            // to this demand. It may still be null if createDemand has not
                            // returned yet.
                            Bundle bundle = new Bundle();
                            bundle.putString("demandId", demandId);
                            navigateTo(SelectPhotoActivity.class, bundle);
                        }
                    };

                    permissionHelper.requestPermissions(MerchantsPublishActivity.this, pickCallback, true, false,
                            getString(R.string.rationale_setting_memory_engine), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchants;
    }

    @Override
    public void initViews() {
        // Input values use the normal font and the field labels below use the light font, both
        // taken from the shared AppState typefaces.
        mEtPublishTitle.setTypeface(AppState.fontNormal);
        mTvPublishTyep.setTypeface(AppState.fontNormal);
        mTvPublishBrand.setTypeface(AppState.fontNormal);
        mTvPublishProduct.setTypeface(AppState.fontNormal);
        mTvPublishArea.setTypeface(AppState.fontNormal);
        mTvPublishStandard.setTypeface(AppState.fontNormal);
        mTvPublishValidity.setTypeface(AppState.fontNormal);
        mTvPublishPhone.setTypeface(AppState.fontNormal);

        mTvPublicTitleName.setTypeface(AppState.fontLight);
        mTvPublishTyepName.setTypeface(AppState.fontLight);
        mTvPublishBrandName.setTypeface(AppState.fontLight);
        mTvPublishProductName.setTypeface(AppState.fontLight);
        mTvPublishAreaName.setTypeface(AppState.fontLight);
        mTvPublishStandardName.setTypeface(AppState.fontLight);
        mTvPublishValidityName.setTypeface(AppState.fontLight);
        mTvPublishPhoneName.setTypeface(AppState.fontLight);
        mTvPublishRemarkName.setTypeface(AppState.fontLight);
        // The banner is configured once here with the photoUrls instance. Later refreshes only
        // change that list's contents and notify the banner.
        initBanner();//初始化轮播图


        initTextWatchers();
    }


    @Override
    public void initData() {
        // The receiver is registered before any other setup so photo broadcasts can reach
        // refreshPhotos from the start. onDestroy unregisters it.
        registerImageReceiver();
        Bundle bundle = getIntent().getExtras();
        // source defaults to an empty string, so an intent without extras takes the default branch
        // and the draft branch never reads from a null bundle.
        String source = "";
        if (bundle != null) {
            source = bundle.getString("come_from", "");
        }
        switch (source) {
            // Draft-box entry: the demand and draft ids come from the intent and the content is
            // loaded from the server. createDemand is not called, so no new id is requested.
            case "DraftBoxActivity":// 草稿箱跳转过来
                demandId = bundle.getString("id");
                draftId = bundle.getString("draftId");
                loadDemandData();
                break;
            default:
                //  创建草稿
                createDemand(false);
                // On a fresh screen photoUrls is still empty, so this normally shows the
                // placeholder image and hides the banner and the add/edit buttons.
                if (photoUrls.size() == 0) {
                    setPhotoViewsVisible(false);
                } else {
                    setPhotoViewsVisible(true);
                }
                break;
        }
    }


    /**
     * 加载草稿需求数据
     */
    private void loadDemandData() {
        // Common request parameters plus demandId. The API object is created lazily here and
        // shared with createDemand and publishOrSaveDraft.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("demandId", demandId);
        if (merchantDataApi == null) {
            merchantDataApi = new MerchantDataApi();
        }
        merchantDataApi.fetchMerchants(params, new CallBack<List<MerchantsDataBean>>() {
            @Override
            public void onSuccess(List<MerchantsDataBean> demands) {
                // Only the first returned demand is shown. An empty list leaves the form blank,
                // and no error callback is overridden, so a failed load is silent.
                if (demands.size() != 0) {
                    MerchantsDataBean merchantsDataBean = demands.get(0);
                    fillDemandData(merchantsDataBean);
                }

            }

        });
    }


    @Override
    protected boolean hasActionBar() {
        // Returns false so no standard action bar is shown; the layout's own title row holds the
        // cancel and publish controls.
        return false;
    }

    /**
     * 跳转选择品牌
     */
    @OnClick(R.id.fl_publish_brand)
    void onClickBrand() {
        openProductSelector();
    }

    private void openProductSelector() {


        // The isSelecProduct flag goes to the selection screen. Its result returns with request
        // code 13, and onActivityResult then stores brandId and shows the brand name.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelecProduct", true);
        navigateToForResult(SelecteProductActivity.class, bundle, 13);


    }

    @OnClick(R.id.fl_publish_product)
    void onClickProduct() {
        chooseBrandProduct();
    }

    private void chooseBrandProduct() {
        // Reads the brand from the view, not the field, so a brand filled in by fillDemandData or
        // a code 13 result counts here.
        brandName = mTvPublishBrand.getText().toString().trim();

        // A known brandId opens that brand's product list (code 14). Brand text without an id
        // opens AddHospitalBrandActivity in add-product mode (code 17). With no brand text, only a
        // toast is shown.
        if (StringUtils.isValidString(brandName)) {
            if (StringUtils.isValidString(brandId)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", brandId);
                navigateToForResult(SelecteBrandProductActivity.class, bundle, 14);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("addHospitalBrands", "addProduct");
                navigateToForResult(AddHospitalBrandActivity.class, bundle, 17);
            }
        } else {
            ToastUtils.showAppToastText(getString(R.string.please_seletecd_brand_frist));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == RESULT_OK) {
            Bundle bundle;
            switch (requestCode) {
                case 1://实时拍摄的照片
                    // Camera result: the file size is converted to megabytes and stored on a new
                    // model marked selected, which is appended to photoList. The whole list then
                    // goes to ShowSelectPhotoActivity in mode "2", returning as request code 10.
                    // photoUrls and the banner are not touched here; they change only through
                    // refreshPhotos.
                    if (data != null) {
                        String imagePath = data.getStringExtra("image_path");
                        File imageFile = new File(imagePath);
                        long size = imageFile.length();
                        float imageSize = FileUtil.toMegabytes(size);
                        //多选或者拍照的一个图片封装成 photomedia  这个类里面的属性 photoNetUrl 是服务器返回的  photoUrl  是本地
                        PhotoWallModel photoMedia = new PhotoWallModel();
                        photoMedia.setPhotoUrl(imagePath);
                        photoMedia.setSize(imageSize);
                        photoMedia.setSelected(true);
                        photoList.add(photoMedia);

                        bundle = new Bundle();
                        bundle.putSerializable("photos", photoList);
                        bundle.putString("demandId", demandId);
                        bundle.putString("isAdd", "2");
                        bundle.putString("come_from", "ImageSelectFragment");
                        navigateToForResult(ShowSelectPhotoActivity.class, bundle, 10);
                    }
                    break;
                case 10://拍照并且存储下照片后   回来进行刷新
                    // A true "clear" extra empties photoList. If it is false or missing, the list
                    // is left unchanged.
                    boolean pick_max_five = data.getBooleanExtra("clear", false);
                    if (pick_max_five) {
                        photoList.clear();
                    }
                    break;
                case 13:// 选择品牌
                    // Stores the chosen brand id and shows its name. productId is left as it was.
                    brandId = data.getStringExtra("brandId");
                    String productName = data.getStringExtra("brandName");
                    mTvPublishBrand.setText(productName);
                    break;

                case 14:// 选择产品
                    productId = data.getStringExtra("productId");
                    String brandName = data.getStringExtra("productName");
                    mTvPublishProduct.setText(brandName);
                    break;
                case 15:// 选择区域
                    provinceId = data.getStringExtra("provinceRegionId");
                    provinceName = data.getStringExtra("provinceRegionName");
                    cityId = data.getStringExtra("cityRegionId");
                    cityName = data.getStringExtra("cityRegionName");
                    // Comparing with the localized "all" string selects the whole-area case:
                    // regionId becomes 156, and both the view and provinceName take the
                    // whole-country label. Any other choice shows the province and city names
                    // joined with no separator, so "A" and "B" show as "AB".
                    if (provinceName.equals(getResources().getString(R.string.all))) {
                        regionId = 156;
                        mTvPublishArea.setText(getResources().getString(R.string.select_all_china));
                        provinceName = getResources().getString(R.string.select_all_china);
                    } else {
                        mTvPublishArea.setText(provinceName + cityName);
                    }
                    break;
                case 17:// 选择了品牌和产品 返回
                    // The code 17 result is a serialized HashMap. Its "id" and "productName" keys
                    // are read with getCleanMapValue, and brandId is not changed.
                    HashMap map = (HashMap) data.getSerializableExtra("selectHospitalResult");
                    productId = StringUtils.getCleanMapValue(map, "id");
                    String selectedProductName = StringUtils.getCleanMapValue(map, "productName");
                    mTvPublishProduct.setText(selectedProductName);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        //如果草稿  什么的都还没有填就 直接退出
        readInputs();
        if (StringUtils.isValidString(demandName) || StringUtils.isValidString(brandName) || StringUtils.isValidString(productName)
                || StringUtils.isValidString(provinceName) || StringUtils.isValidString(productSpecification)
                || StringUtils.isValidString(expireDate) || StringUtils.isValidString(phone) || StringUtils.isValidString(remark)
                || (photoList.size() > 0)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.fl_publish_area)
    void onClickArea() {
        openAreaSelector();
    }

    private void openAreaSelector() {

        Bundle bundle = new Bundle();
        // Both flags go to SelectHospitalActivity, and the result comes back as request code 15.
        bundle.putBoolean("isSelectedLocation", true);
        bundle.putBoolean("isPublish", true);
        navigateToForResult(SelectHospitalActivity.class, bundle, 15);
    }

    @OnClick(R.id.fl_publish_validity)
    void onClickValidity() {
        showValidityPicker();
    }

    /**
     * 显示日期选择器
     */
    private void showValidityPicker() {
        TimePickerDialog mTimePickerDialog = new TimePickerDialog(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Allows the current year through thirty years ahead, so an earlier year cannot be picked
        // at all. Earlier days within the current year are caught in onTimeSelect.
        mTimePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 30);// 设置年份取值范围
        // 初始化选中日期
        Date date = TextUtils.isEmpty(expireDate) ? DatePickerHelper.parseDate(
                DatePickerHelper.getCurrentDate(), DatePickerHelper.DEFAULT_FORMAT)
                : DatePickerHelper.parseDate(expireDate, "yyyy.MM.dd");
        // Starts on today when no expiry date is set. Otherwise it parses the stored dot-separated
        // value, which is the format written below and expected from fillDemandData.
        mTimePickerDialog.setDate(date);

        mTimePickerDialog.setCyclic(false);
        mTimePickerDialog.setCancelable(true);
        mTimePickerDialog.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A date before now is rejected with a toast, and the picker is reopened 300 ms
                // later on a new Handler, so the user has to pick again.
                if (DateUtils.isBeforeNow(DateUtils.dotDateFormat.format(date), "yyyy.MM.dd")) {
                    ToastUtils.showAppToastText("您选择的日期必须大于等于当前日期！");
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showValidityPicker();
                        }
                    }, 300L);

                } else {
                    // 设置时间到相应的控件
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar months are zero-based, so month index 11 is stored as 12. The
                    // stored value is not zero-padded, while the view shows the localized year,
                    // month and day form.
                    expireDate = year + "." + (month + 1) + "." + day;
                    mTvPublishValidity.setText(year + "年" + (month + 1) + "月" + day + "日");
                }
            }
        });
        mTimePickerDialog.show();
    }

    @OnClick(R.id.fl_publish_type)
    void onClickType() {
        bindActionBarListeners();
    }

    @OnClick(R.id.bt_add_photo)
    void onClickAddPhotos() {
        // At exactly five photos only a toast is shown. Otherwise the current count and the
        // hasCover flag go to SelectPhotoActivity along with demandId.
        int photoSize = photoList.size();
        if (photoSize == 5) {
            ToastUtils.showAppToastText("您最多可选择5张图片");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("demandId", demandId);
            bundle.putInt("seledtedPhotoNum", photoSize);
            bundle.putBoolean("hasCover", true);
            navigateTo(SelectPhotoActivity.class, bundle);
        }
    }


    @OnClick(R.id.iv_public_image)
    void onClickAddImage() {
        // The placeholder image and its caption open the same photo popup.
        showPhotoPicker();
    }

    @OnClick(R.id.tv_public_image)
    void onClickAddImages() {
        showPhotoPicker();
    }


    @OnClick(R.id.bt_edit_photo)
    void onClickEditPhots() {
        // The edit screen receives the full current list in mode "0". updatePhotoList treats a
        // returning operate of "0" as a full replacement of photoList.
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", photoList);
        bundle.putString("demandId", demandId);
        bundle.putString("come_from", "MerchantsPublishActivity");
        bundle.putString("isAdd", "0");
        navigateTo(ShowSelectPhotoActivity.class, bundle);
    }

    /**
     * X返回点击事件
     */
    @ClickTrack(actionId = "1208")
    @OnClick(R.id.tv_reply_cancel)
    void onClickFinish() {
        // 通过点击埋点切面执行 handleBack
        try {
            // The activity is both the this and the target object of the join point. The closure
            // state holds the activity and the join point, so the static handleBack can be reached
            // through the aspect instead of being called here.
            JoinPoint joinPoint = Factory.makeJP(onClickFinishJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MerchantsPublishInvokerOne(state).linkClosureAndJoinPoint(69648);
            // The ClickTrack annotation is read once by reflection and cached in the static field.
            // The aspect receives it together with the closure.
            Annotation annotation = MerchantsPublishActivity.onClickFinishAnnotation;
            if (annotation == null) {
                annotation = MerchantsPublishActivity.class.getDeclaredMethod("onClickFinish")
                        .getAnnotation(ClickTrack.class);
                MerchantsPublishActivity.onClickFinishAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Static body for the X button. It goes through onBackPressed, so the same unsaved-content
     * prompt applies to the X button as to the system back key.
     */
    static final void handleBack(MerchantsPublishActivity me, JoinPoint joinPoint) {
        me.onBackPressed();
    }


    /**
     * 弹出选择图片
     */
    private void showPhotoPicker() {
        // A new popup is created on each call and shown at the bottom, raised by the navigation
        // bar height. The window is dimmed to 0.4 alpha, and the dismiss listener restores it to
        // 1.
        photoPickerPopup = new SelectPhotoPopwindow(MerchantsPublishActivity.this,
                popupClickListener);
        photoPickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(MerchantsPublishActivity.this, 1f);
            }
        });

        photoPickerPopup.showAtLocation(mLlContent, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }


    /**
     * 点击发布按钮的事件监听
     */
    @ClickTrack(actionId = "1207")
    @OnClick(R.id.btn_reply_label)
    public void onPublish() {
        // 通过点击埋点切面执行 handlePublish
        try {
            // Same routing as onClickFinish: a join point plus closure state go to the aspect with
            // the cached ClickTrack annotation, and the publish work sits in handlePublish.
            JoinPoint joinPoint = Factory.makeJP(onPublishJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MerchantsPublishInvokerTwo(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = MerchantsPublishActivity.onPublishAnnotation;
            if (annotation == null) {
                annotation = MerchantsPublishActivity.class.getDeclaredMethod("onPublish")
                        .getAnnotation(ClickTrack.class);
                MerchantsPublishActivity.onPublishAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Static body for the publish button. All checks and the request happen in checkAndPublish.
     */
    static final void handlePublish(MerchantsPublishActivity me, JoinPoint joinPoint) {
        me.checkAndPublish();
    }

    /**
     * 注册收到图片选中的广播
     */
    private void registerImageReceiver() {
        imageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast carries an "operate" code and a serialized photo list. This local
                // photoList shadows the field, and refreshPhotos merges it into the field.
                Bundle bundle = intent.getExtras();
                String operate = bundle.getString("operate");
                ArrayList<PhotoWallModel> photoList = (ArrayList<PhotoWallModel>) bundle.getSerializable("photos");
                refreshPhotos(photoList, operate);
                Logger.log("MerchantsPublishActivity....", "jdoe....接收到广播 ....类型是.." + intent.getStringExtra("operate"));
            }
        };
        IntentFilter filter = new IntentFilter();
        // The action must match the sender's. Because LocalBroadcastManager is used, only
        // broadcasts sent through it inside this app process arrive here.
        filter.addAction("com.daldaro.social.showselectphote");
        LocalBroadcastManager.getInstance(this).registerReceiver(imageReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        // The banner is stopped before teardown so its turning does not continue. The receiver
        // registered in initData is then unregistered.
        if (mCbMerchantsBanner != null) {
            //停止循环播放广告栏
            mCbMerchantsBanner.stopTurning();
        }
        //反注册图片广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imageReceiver);
        super.onDestroy();
    }

    /**
     * 验证输入并提交
     */
    private void checkAndPublish() {
        // Network availability is checked first; without a connection only a toast is shown. The
        // form is then read and validated, and contentJson is built before any request, so
        // publishOrSaveDraft, called here or from the createDemand callback, sends the current
        // photos.
        if (NetUtil2.isNetworkAvailable()) {
            readInputs();
            if (isInputValid()) {
                buildContentJson();
                // 点击发布按钮前先创建草稿
                if (demandId == null) {
                    createDemand(true);
                } else {
                    publishOrSaveDraft();
                }
            }
        } else {
            ToastUtils.showToastRes(R.string.no_inter_hint);
        }
    }

    /**
     * Drafts skip every check. A publish needs at least one photo and then a phone number accepted
     * by PhoneUtils.isValidPhone; only the first failing check shows its toast.
     */
    private boolean isInputValid() {

        boolean isPass = true;
        if (!isDraft.equals("1")) {// 去除草稿
            if (photoList.size() == 0) {
                ToastUtils.showAppToastText(getString(R.string.must_need_photo));
                isPass = false;

            } else if (!PhoneUtils.isValidPhone(phone)) {
                isPass = false;
                ToastUtils.showAppToastText(getResources().getString(R.string.phone_input_error));
            }
        }
        return isPass;
    }

    private void readInputs() {

        // Reads only the six view-backed text fields. Ids, region names and expireDate are kept
        // from result screens, the date picker or draft data.
        demandName = mEtPublishTitle.getText().toString().trim();
        brandName = mTvPublishBrand.getText().toString().trim();
        productName = mTvPublishProduct.getText().toString().trim();
        productSpecification = mTvPublishStandard.getText().toString().trim();
        phone = mTvPublishPhone.getText().toString().trim();
        remark = mTvPublishRemark.getText().toString().trim();
    }

    /**
     * 封装发布params
     *
     * @return 发布参数
     */
    private Map buildPublishParams() {
        // Builds the request as a raw Map from the common parameters. Field values are put as they
        // are, even when null, and demandType is always "6". regionId is included only in the
        // whole-area case, so a specific province relies on provinceId and cityId.
        Map params = RequestParams.fillCommonParams(null);
        params.put("demandId", demandId);
        params.put("demandName", demandName);
        params.put("brandId", brandId);
        params.put("brandName", brandName);
        params.put("productId", productId);
        params.put("productName", productName);
        if (regionId == 156) {
            params.put("regionId", regionId);
        }
        params.put("productSpecification", productSpecification);
        params.put("expireDate", expireDate);
        params.put("provinceId", provinceId);
        params.put("province", provinceName);
        params.put("cityId", cityId);
        params.put("city", cityName);
        params.put("expireDate", expireDate);
        params.put("phone", phone);
        params.put("demandAbstract", remark);
        params.put("contentJson", contentJson);
        params.put("isDraft", isDraft);
        params.put("demandType", "6");// 商家需求写死为6
        return params;

    }

    /**
     * 发布需求或保存草稿
     */
    public void publishOrSaveDraft() {
        // The progress dialog is shown before the request and dismissed in each of the three
        // callbacks below.
        NetUtil2.showProgressDialog(MerchantsPublishActivity.this, NetUtil2.createCancelListener(merchantDataApi));
        Map params = buildPublishParams();

        if (merchantDataApi == null) {
            merchantDataApi = new MerchantDataApi();
        }
        merchantDataApi.publishMerchant(params, new CallBack<MerchantsPublishSuccessBean>() {

            @Override
            public void onSuccess(MerchantsPublishSuccessBean responseBean) {
                NetUtil2.dismissProgressDialog();
                // A successful publish notifies listeners with the returned id and type and then
                // opens the result screen. A successful draft save only shows a toast and closes
                // this screen.
                if (isDraft.equals("0")) {
                    String id = responseBean.getId();
                    String type = responseBean.getType();
                    String demandType = responseBean.getDemandType();
                    broadcastDemandUpdate(id, demandType);
                    openTerminalResult(id, type);
                } else {
                    ToastUtils.showAppToastText(getString(R.string.save_draft_success));
                    finish();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Logger.log("MerchantsPublishActivity", "更新话题err==" + throwable.toString());
                NetUtil2.dismissProgressDialog();
                // Network or parsing failures show a generic publish or draft failure message,
                // depending on isDraft.
                if (isDraft.equals("0")) {
                    ToastUtils.showAppToastText(getString(R.string.publish_fail));
                } else {
                    ToastUtils.showAppToastText(getString(R.string.save_draft_fail));
                }
            }

            @Override
            public void onStatusFalse(String errorMessage) {
                NetUtil2.dismissProgressDialog();
                // When the server reports failure, a publish shows the server's own message, while
                // a draft save shows the generic draft failure text.
                if (isDraft.equals("0")) {
                    ToastUtils.showAppToastText(errorMessage);
                } else {
                    ToastUtils.showAppToastText(getString(R.string.save_draft_fail));
                }
            }
        });
    }

    /**
     * 描述：发布需求成功后广播令论坛刷新数据
     *
     * @param id         ID
     * @param demandType 需求类型
     */
    private void broadcastDemandUpdate(String id, String demandType) {
        // Sent with sendBroadcast, not LocalBroadcastManager, so receivers registered with the
        // context get it. Operate 0 accompanies the new id and demand type.
        Intent intent = new Intent();
        intent.setAction("com.daldaro.social.publis_demand_update_list");
        intent.putExtra("keyForumDemandBroadcastReceiverResourceId", id);
        intent.putExtra("keyForumDemandBroadcastReceiverResourceObjectType", demandType);
        intent.putExtra("keyForumDemandBroadcastReceiverOperate", 0);
        sendBroadcast(intent);
    }

    /**
     * 跳转到终端商家
     *
     * @param id   终端id
     * @param type 终端类型
     */
    private void openTerminalResult(String id, String type) {
        Bundle bundle = new Bundle();
        Intent i = new Intent(MerchantsPublishActivity.this, TerminalMerchantsActivity.class);
        bundle.putString("resourceId", id);
        // resourceType is fixed at 52 for this screen. RESULT_OK is set before finish so the
        // caller sees a successful publish.
        bundle.putInt("resourceType", 52);
        i.putExtras(bundle);

        ToastUtils.showToastRes(R.string.publish_success1);
        startActivity(i);
        setResult(RESULT_OK);
        finish();

    }

    public void bindActionBarListeners() {
    }

    /**
     * 展示图片
     *
     * @param operate 更新图片的操作类型
     * @param photos  图片数组
     */
    private void refreshPhotos(ArrayList<PhotoWallModel> photos, String operate) {
        // Merges the incoming photos first, then chooses the visible views from the resulting
        // photoUrls size, not from the incoming list.
        updatePhotoList(photos, operate);
        if (photoUrls == null || photoUrls.size() <= 0) {
            setPhotoViewsVisible(false);
        } else {
            setPhotoViewsVisible(true);
            mCbMerchantsBanner.setVisibility(View.VISIBLE);
        }
        // The banner gets the same photoUrls instance and is told to redraw.
        mCbMerchantsBanner.setmDatas(photoUrls);//刷新一下数据
        mCbMerchantsBanner.notifyDataSetChanged();//刷新一下数据
        // Turning starts whenever there is at least one URL, and the next check then decides the
        // final state. One photo starts and then stops; three photos start turning at a 3000 ms
        // interval.
        if (photoUrls.size() > 0) {
            mCbMerchantsBanner.startTurning(3000L);//开始循环播放
        }
        // 只有一张图片的时候
        if (photoUrls.size() <= 1) {
            mCbMerchantsBanner.stopTurning(); // 不循环播放
        } else {
            mCbMerchantsBanner.startTurning(3000L);
        }

    }


    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // Each banner page gets a new DefaultImageHolder, and the pages are backed by photoUrls.
        // Two indicator drawables are set and centred horizontally.
        mCbMerchantsBanner.setPages(new CBViewHolderCreator() {

            @Override
            public Object createHolder() {
                return createDefaultHolder();
            }

            public DefaultImageHolder createDefaultHolder() {
                return new DefaultImageHolder();
            }
        }, photoUrls);

        mCbMerchantsBanner.setPageIndicator(new int[]{R.drawable.switch_point, R.drawable.switch_ed});
        mCbMerchantsBanner.setPageIndicatorAlign(ConvenientBannerSevenHeight.PageIndicatorAlign.CENTER_HORIZONTAL);
        // 点击轮播图查看大图
        mCbMerchantsBanner.setOnItemClickListener(bannerItemClickListener);

    }

    /**
     * 轮播条的点击按钮
     */
    private OnItemClickListener bannerItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(int item) {
            // The preview is built from photoList, not photoUrls. Each entry uses its local path
            // and falls back to the server URL when the local path is blank. The clicked index
            // matches because photoUrls is built from photoList in the same order.
            if (photoList != null && photoList.size() > 0) {
                List<ImageMedia> medias = new ArrayList<>();

                for (PhotoWallModel model : photoList) {
                    ImageMedia media = new ImageMedia();
                    // 没有本地路径时用服务器地址
                    if (StringUtils.isBlankOrEmpty(model.getPhotoUrl())) {
                        media.setPath(model.getPhotoNetUrl());
                    } else {
                        media.setPath(model.getPhotoUrl());
                    }
                    medias.add(media);
                }
                // Opens at the clicked position with an indicator. Deleting is disabled, and
                // saving is allowed into FileUtil.ralradorDir.
                new ImagePreview.Builder(MerchantsPublishActivity.this).setPosition(item).setShowIndicator(true)
                        .setShowDelete(false).setShowSave(true).setImages(medias).setSaveDir(FileUtil.ralradorDir)
                        .show();

            } else {
                ToastUtils.showAppToastText("当前未选择图片");
            }
        }
    };


    /**
     * @param photoList 选中的图片
     * @param operate   更新图片的操作类型
     */
    private void updatePhotoList(ArrayList<PhotoWallModel> photoList, String operate) {

        // Operate "0" or "2" replaces the current list, and any other code, such as the "1" sent
        // by fillDemandData, appends to it. With two photos held, three incoming photos under "0"
        // give three, and under "1" give five.
        if ("0".equals(operate) || "2".equals(operate)) {
            this.photoList.clear();
        }
        this.photoList.addAll(photoList);

        // photoUrls is rebuilt from the whole merged list using only getPhotoNetUrl, so entries
        // that have only a local path add whatever that getter returns.
        photoUrls.clear();

        for (PhotoWallModel model : this.photoList) {
            photoUrls.add(model.getPhotoNetUrl());
        }

    }

    /**
     * 根据是否有图片显示轮播图 、编辑、添加 、 添加显示图片
     */
    private void setPhotoViewsVisible(boolean visible) {
        // With photos, the placeholder image and caption are hidden and the add, edit and banner
        // views are shown. Without photos, the opposite views are shown.
        if (visible) {
            mTvPublicImage.setVisibility(View.GONE);
            mIvPublicImage.setVisibility(View.GONE);
            mBtAddPhoto.setVisibility(View.VISIBLE);
            mBtEditPhoto.setVisibility(View.VISIBLE);
            mCbMerchantsBanner.setVisibility(View.VISIBLE);
        } else {
            mTvPublicImage.setVisibility(View.VISIBLE);
            mIvPublicImage.setVisibility(View.VISIBLE);
            mBtAddPhoto.setVisibility(View.GONE);
            mBtEditPhoto.setVisibility(View.GONE);
            mCbMerchantsBanner.setVisibility(View.GONE);
        }

    }


    /**
     * 有部分不为空  弹出
     */
    private void showExitDialog() {
        // Saving goes through saveDraftOnClick and discarding through giveUpOnClick; both are
        // click-tracked methods.
        SaveDraftPopwindow.DraftActionListener listener = new SaveDraftPopwindow.DraftActionListener() {

            @Override
            public void onSave() {
                saveDraftOnClick();
            }

            @Override
            public void onAbandon() {
                giveUpOnClick();
            }
        };
        SaveDraftPopwindow popWindow = new SaveDraftPopwindow(
                MerchantsPublishActivity.this, listener);
        popWindow.showAtLocation(mLlContent, Gravity.BOTTOM, 0,
                DisplayUtils.getNavigationBarHeight(this));
        // Dims the window while the popup is up. The dismiss listener set below restores full
        // alpha however the popup closes.
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(MerchantsPublishActivity.this, 1f);
            }
        });
    }

    /**
     * 更新发布按钮
     */
    private void updateSubmitButton() {

        // The button is enabled only when title, brand, product, specification, expiry date and
        // phone are non-empty, a region exists (provinceId or a non-zero regionId), and
        // PhoneUtils.isMobileNumber accepts the phone. Remark and photos are not required here.
        // For example, everything filled but a phone that fails isMobileNumber keeps the button
        // disabled.
        readInputs();
        if (StringUtils.isValidString(demandName) && StringUtils.isValidString(brandName)
                && StringUtils.isValidString(productName) && (StringUtils.isValidString(provinceId) || regionId != 0)
                && StringUtils.isValidString(productSpecification) && StringUtils.isValidString(expireDate)
                && StringUtils.isValidString(phone) && PhoneUtils.isMobileNumber(phone)
                && StringUtils.isValidString(brandName) && StringUtils.isValidString(brandName) && StringUtils.isValidString(brandName)) {
            mBtnReplyLabel.setEnabled(true);
        } else {
            mBtnReplyLabel.setEnabled(false);
        }
    }

    /**
     * 初始化EditText控件监听
     */
    private void initTextWatchers() {

        //标题
        mEtPublishTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString();
                // A title longer than 40 by isLengthExceeding is replaced with the truncateToWidth
                // result and the cursor is moved to the end. That setText fires this watcher again
                // on the shortened text.
                if (StringUtils.isLengthExceeding(title, 40)) {
                    String subTitle = StringUtils.truncateToWidth(title, 40);
                    MerchantsPublishActivity.this.mEtPublishTitle.setText(subTitle);
                    MerchantsPublishActivity.this.mEtPublishTitle.setSelection(MerchantsPublishActivity.this.mEtPublishTitle.getText().length());
                }

            }
        });


        // These six views share inputWatcher, so selections written by onActivityResult or
        // fillDemandData through setText also re-run updateSubmitButton.
        mTvPublishBrand.addTextChangedListener(inputWatcher);
        mTvPublishProduct.addTextChangedListener(inputWatcher);
        mTvPublishStandard.addTextChangedListener(inputWatcher);
        mTvPublishPhone.addTextChangedListener(inputWatcher);
        mTvPublishArea.addTextChangedListener(inputWatcher);
        mTvPublishValidity.addTextChangedListener(inputWatcher);
    }

    /**
     * 创建草稿
     *
     * @param isJump 创建后是否继续提交
     */

    public void createDemand(final boolean isJump) {
        // Sends only the common parameters; the server creates the demand and returns its key,
        // which is stored as a string in demandId.
        Map params = RequestParams.fillCommonParams(null);
        if (merchantDataApi == null) {
            merchantDataApi = new MerchantDataApi();
        }
        merchantDataApi.submitMerchantRequest(params, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                demandId = response.getResponsePk().toString();
                // With isJump true, publishing continues as soon as the id is known. No error
                // callback is overridden, so a failure leaves demandId null and the next
                // checkAndPublish asks again.
                if (isJump) {
                    publishOrSaveDraft();
                }
            }
        });
    }


    /**
     * 描述：回显草稿需求内容
     *
     * @param data 需求数据
     */
    private void fillDemandData(MerchantsDataBean data) {
        // Copies the stored demand into the fields first and then into the views. Each setText on
        // a watched view re-runs updateSubmitButton, which re-reads the views through readInputs.
        MerchantResourceBean resourceBean = data.getResource();
        List<MerchantResourceContentListBean> contentListBean = data.getResourceContentList();

        demandName = resourceBean.getResourceObjectName();
        brandName = resourceBean.getBrandName();
        brandId = resourceBean.getBrandId();
        productName = resourceBean.getProductName();
        productId = resourceBean.getProductId();
        provinceName = resourceBean.getProvince();
        provinceId = resourceBean.getProvinceId();
        cityName = resourceBean.getCity();
        cityId = resourceBean.getCityId();
        productSpecification = resourceBean.getProductSpecification();
        // The display form of the expiry date fills the view, while the plain expireDate is kept
        // for the picker's dot-format parsing and for the request.
        String chineseExpireDate = resourceBean.getChineseExpireDate();//到期时间
        expireDate = resourceBean.getExpireDate();//到期时间
        phone = resourceBean.getPhone();
        remark = resourceBean.getResourceObjectAbstract();

        mEtPublishTitle.setText(demandName);
        mTvPublishBrand.setText(brandName);
        mTvPublishProduct.setText(resourceBean.getProductName());
        // Province and city are joined with no separator, matching the area result.
        mTvPublishArea.setText(provinceName + "" + cityName);
        mTvPublishStandard.setText(resourceBean.getProductSpecification());
        mTvPublishValidity.setText(chineseExpireDate);
        mTvPublishPhone.setText(resourceBean.getPhone());
        mTvPublishRemark.setText(resourceBean.getResourceObjectAbstract());
        //        获取图片的地址用来显示
        int size = contentListBean.size();
        ArrayList<PhotoWallModel> photos = new ArrayList<>();
        // Each stored content entry becomes a model carrying its attachment id and server URL, and
        // is marked as already uploaded. The list is passed with operate "1", so it is appended to
        // photoList.
        for (int i = 0; i < size; i++) {
            PhotoWallModel photo = new PhotoWallModel();
            MerchantResourceContentListBean contentBean = contentListBean.get(i);
            photo.setId(contentBean.getId());
            photo.setPhotoNetUrl(contentBean.getContent());//服务器返回的图片地址
            photo.setUploadFinish(true);

            photos.add(photo);
        }
        refreshPhotos(photos, "1");//显示
    }

    /**
     * 构建photo集合的json
     */
    private void buildContentJson() {

        // No photos gives an empty string. Otherwise each photo becomes a TopicMsg with content
        // type "1", its server URL and attachment id, and its list index as sortId, so three
        // photos get sortIds "0", "1" and "2".
        if (photoList.size() == 0) {
            contentJson = "";
        } else {
            List<TopicMsg> mediaList = new ArrayList<>();


            TopicMsg media;
            for (int i = 0; i < photoList.size(); i++) {
                PhotoWallModel mch = photoList.get(i);
                media = new TopicMsg();
                media.setContentType("1");// 类型
                media.setContent(mch.getPhotoNetUrl());
                media.setAttId(mch.getId());
                media.setSortId(String.valueOf(i));
                mediaList.add(media);
            }

            contentJson = JsonUtil.toJson(mediaList);
        }
    }

    /**
     * 打开相机拍照
     */
    public void openCamera() {
        // Request code 1 routes the captured image path back through onActivityResult.
        Intent intent = new Intent(this, UseCameraActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * 放弃编辑
     */
    @ClickTrack(actionId = "1209")
    private void giveUpOnClick() {
        // 通过点击埋点切面执行 handleExit
        try {
            // Same aspect routing as the other tracked clicks. The discard work is in handleExit.
            JoinPoint joinPoint = Factory.makeJP(giveUpOnClickJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MerchantsPublishInvokerThree(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = MerchantsPublishActivity.giveUpOnClickAnnotation;
            if (annotation == null) {
                annotation = MerchantsPublishActivity.class.getDeclaredMethod("giveUpOnClick")
                        .getAnnotation(ClickTrack.class);
                MerchantsPublishActivity.giveUpOnClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Static body for discarding: it logs and finishes without saving anything.
     */
    static final void handleExit(MerchantsPublishActivity me, JoinPoint joinPoint) {
        Logger.log("MerchantsPublishActivity", "点击了直接退出");
        me.finish();
    }

    /**
     * 保存草稿
     */
    @ClickTrack(actionId = "1210")
    private void saveDraftOnClick() {
        // 通过点击埋点切面执行 handleSaveDraft
        try {
            // Same aspect routing as the other tracked clicks. The draft work is in
            // handleSaveDraft.
            JoinPoint joinPoint = Factory.makeJP(saveDraftOnClickJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MerchantsPublishInvokerFour(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = MerchantsPublishActivity.saveDraftOnClickAnnotation;
            if (annotation == null) {
                annotation = MerchantsPublishActivity.class.getDeclaredMethod("saveDraftOnClick")
                        .getAnnotation(ClickTrack.class);
                MerchantsPublishActivity.saveDraftOnClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void handleSaveDraft(MerchantsPublishActivity me, JoinPoint joinPoint) {
        Logger.log("jdoe.............", "..点击了保存草稿..");
        // isDraft must become "1" before checkAndPublish, so validation is skipped and the publish
        // callbacks treat the response as a draft save. checkAndPublish checks the network and
        // reads the inputs again itself.
        me.isDraft = "1";
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.no_inter_hint);
        } else {
            me.readInputs();
            me.checkAndPublish();
        }
    }



    /**
     * The unchecked cast to the type parameter is erased, so the original Throwable is thrown as
     * it is, even when checked. The RuntimeException return type only lets callers write "throw
     * rethrow$(...)"; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
