/*
 * Shows the signed-in user's profile and lets them edit it. Each time the screen returns to the
 * front, it reloads the profile from one of two endpoints, chosen by user type 1, and binds the
 * result into the shared customerAuthInfo bean and the views. Sex, birthday and region are edited
 * in place through dialogs: the dialog changes that bean, and then either the whole bean or a
 * single field is sent back to the server. Other fields open separate editor screens. A new avatar
 * goes popup, then permissions, then camera or gallery, then crop, then compression, then upload.
 * The region tree is built from the local database on one background thread, and the region picker
 * refuses to open until that tree has been published.
 */
package net.ralrador.social.modules.personalcenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.file.FileContentUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.bigkoo.pickerview.TimePickerView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DBConfig;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.CommonRegion;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.boxing.BoxingCropHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.dialogs.AddressPickerDialog;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.dialogs.TimePickerDialog;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerLogo;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.popupwindow.SelectPhotoPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalProfileActivity extends BaseActivity implements InteractInterface{
    @BindView(R.id.tv_personal_profile_upload_logo_text)
    TextView tv_personal_profile_upload_logo_text;

    @BindView(R.id.iv_personal_profile_logo)
    ImageView iv_personal_profile_logo;
    @BindView(R.id.iv_personal_profile_logo_v)
    ImageView iv_personal_profile_logo_v;
    @BindView(R.id.iv_personal_profile_auth_v)
    ImageView iv_personal_profile_auth_v;
    @BindView(R.id.tv_personal_profile_name_text)
    TextView tv_personal_profile_name_text;
    @BindView(R.id.tv_personal_profile_name)
    TextView tv_personal_profile_name;
    @BindView(R.id.tv_personal_profile_sex_text)
    TextView tv_personal_profile_sex_text;
    @BindView(R.id.tv_personal_profile_sex)
    TextView tv_personal_profile_sex;
    @BindView(R.id.tv_personal_profile_birthday_text)
    TextView tv_personal_profile_birthday_text;
    @BindView(R.id.tv_personal_profile_birthday)
    TextView tv_personal_profile_birthday;
    @BindView(R.id.tv_personal_profile_location_text)
    TextView tv_personal_profile_location_text;
    @BindView(R.id.tv_personal_profile_location)
    TextView tv_personal_profile_location;
    @BindView(R.id.tv_personal_profile_work_unit_text)
    TextView tv_personal_profile_work_unit_text;
    @BindView(R.id.tv_personal_profile_work_unit)
    TextView tv_personal_profile_work_unit;
    @BindView(R.id.tv_personal_profile_job_title_text)
    TextView tv_personal_profile_job_title_text;
    @BindView(R.id.tv_personal_profile_job_title)
    TextView tv_personal_profile_job_title;
    @BindView(R.id.tv_personal_profile_auth_a)
    TextView tv_personal_profile_auth_a;
    @BindView(R.id.tv_personal_profile_auth)
    TextView tv_personal_profile_auth;

    /**
     * File extension of the last compressed avatar image, taken from logoPath by
     * compressAndLoadImage and sent as extName by both upload methods.
     */
    private String extName="";
    /**
     * File content of the compressed avatar as returned by FileContentUtil. It is reset to null on
     * every new pick, and both uploads refuse to run while it is empty.
     */
    private String fileContent;
    /**
     * Local path of the compressed avatar. After a successful personal upload, the image view is
     * loaded from this path rather than from the returned URL.
     */
    private String logoPath="";
    /**
     * Read once in initViews. updateProfileField and both logo uploads send this value, while the
     * load and updateCustomerProfile read the user id again on each call.
     */
    private String customerId;
    /**
     * Starts as an empty bean so the dialogs can write into it before the first load finishes.
     * bindCustomerInfo replaces it, and an onStatusFalse reply resets it to a fresh empty bean.
     */
    private CustomerAuthInfoBean customerAuthInfo = new CustomerAuthInfoBean();

    /**
     * Recreated each time the avatar row is clicked. The click listener dismisses it before asking
     * for permissions.
     */
    private SelectPhotoPopwindow avatarPopup;

    /**
     * Created in initData and released in onDestroy. Every network call on this screen goes
     * through it.
     */
    private CustomerModel profileApi;

    /**
     * 地址数据
     */
    private ArrayList<CommonRegion> provinces=new ArrayList<>();
    /**
     * Parallel to provinces: cities.get(i) holds the cities of provinces.get(i), and
     * districts.get(i).get(j) holds the districts of that province's city j. The picker indexes
     * all three with the same option numbers, so their shapes must stay aligned.
     */
    private ArrayList<ArrayList<CommonRegion>> cities=new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CommonRegion>>> districts =new ArrayList<>();

    /**
     * 设置默认选中的省市区
     */
    int provinceIndex = 0;
    /**
     * These keep their values between picker openings. locateSelectedRegion only overwrites an
     * index when it finds a match.
     */
    int cityIndex = 0;
    int districtIndex = 0;

    /**
     * Single-thread pool used once in initData to run loadRegionData off the main thread.
     */
    private ExecutorService executor;

    /**
     * Set only by openCamera. onActivityResult forwards request code 8193 to it so it can report
     * the photo through its callback.
     */
    private com.bilibili.boxing.utils.CameraPickerHelper mediaPicker;

    /**
     * Shared by both popup buttons. Taking a photo needs CAMERA first, and only after that is
     * confirmed is WRITE_EXTERNAL_STORAGE requested, so the camera opens only when both are
     * granted. Picking from the gallery needs storage alone.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismissing first also runs the popup's dismiss listener, which restores full
            // background alpha before any permission dialog shows.
            avatarPopup.dismiss();
            PermissionHelper permissionHelper = new PermissionHelper();
            switch (view.getId()) {
                case R.id.btn_take_photo:
                    {
                        // Nested callback: the storage request is made from inside the camera
                        // confirmation, so the two prompts appear one after the other, never
                        // together.
                        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                PermissionHelper.PermissionCallback fileStorageCallback = new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        openCamera();
                                    }
                                };
                                String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                permissionHelper.requestPermissions(PersonalProfileActivity.this, fileStorageCallback, true, false, getString(R.string.rationale_setting_memory_engine), perms);
                            }
                        };
                        String[] perms = new String[]{Manifest.permission.CAMERA};
                        permissionHelper.requestPermissions(PersonalProfileActivity.this, callback, true, false, getString(R.string.rationale_setting_camera), perms);
                    }
                    break;
                // The gallery path asks only for storage, because openGalleryPicker does not use
                // the camera helper directly.
                case R.id.btn_pick_photo:
                    {
                        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                openGalleryPicker();
                            }
                        };
                        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        permissionHelper.requestPermissions(PersonalProfileActivity.this, callback, true, false, getString(R.string.rationale_setting_memory_engine), perms);
                    }
                    break;
            }
        }
    };

    /**
     * User type 1 switches this screen to another set of endpoints (loadCustomerWyInfo,
     * updateProfileField, uploadCustomerLogo) and makes the job title, work unit and location rows
     * do nothing. It is evaluated on every call, so a change of current user is picked up without
     * reopening the screen.
     */
    private boolean isSpecialUserType() {
        return AuthorityUserControl.getInstance().getCurrentUser()
                .getUserType() == 1;
    }

    /**
     * Dims the window to 0.4 alpha while the popup is up, and the dismiss listener sets it back to
     * 1.0. The popup sits at the bottom, lifted by the navigation bar height so the bar does not
     * cover it.
     */
    private void showAvatarPopup() {
        avatarPopup = new SelectPhotoPopwindow(this, popupClickListener);
        avatarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(PersonalProfileActivity.this, 1.0f);
            }
        });
        avatarPopup.showAtLocation(iv_personal_profile_logo, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * 性别选择弹窗
     */
    private void showSexDialog() {
        // The selected label comes back unchanged to onSexSelected, which switches on these same
        // two strings. A label changed here must also be changed there and in updateProfileField.
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        CategoryDialog categoryDialog = CategoryDialog.newInstance(sexList, getString(R.string.finish), getString(R.string.choose_type));
        categoryDialog.setOnCategorySelectedListener(new CategoryDialog.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(String type) {
                onSexSelected(type);
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(categoryDialog, "CategoryDialog");
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state; in that case the dialog may simply not survive a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Years are limited to 1900 through the current year. Future days inside the current year are
     * caught by the check in the callback, which reopens the picker.
     */
    private void showBirthdayPicker() {
        TimePickerDialog pvTime = new TimePickerDialog(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setYearRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        pvTime.setDate(TextUtils.isEmpty(customerAuthInfo.getBirthday()) ?
                DatePickerHelper.parseDate(DatePickerHelper.getCurrentDate(), DatePickerHelper.DEFAULT_FORMAT) :
                DatePickerHelper.parseDate(customerAuthInfo.getBirthday(), "yyyy.MM.dd"));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Example: picking 5 March 1990 gives year 1990, a zero-based month of 2 and day
                // 5. The string is built as "1990.03.05", which is the same "yyyy.MM.dd" form that
                // setDate parses when the picker opens again.
                if (date.getTime() <= System.currentTimeMillis()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String result = year + "." + (month + 1 < 10 ? "0" + ((month + 1)) : (month+1)) + "." +
                            (day < 10 ? "0" + day : day);
                    tv_personal_profile_birthday.setText(result);
                    customerAuthInfo.setBirthday(result);
                    // Type 1 users send only the birthday string. Other users send the whole bean,
                    // which now holds the new birthday.
                    if (isSpecialUserType()) {
                        updateProfileField(result, 1);
                    } else {
                        updateCustomerProfile();
                    }
                } else {
                    ToastUtils.showAppToastText("您选择的日期不正确，请重新选择！");
                    // The 300 ms delay lets the current picker close before a fresh one is shown
                    // for the retry.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBirthdayPicker();
                        }
                    }, 300);
                }
            }
        });

        pvTime.show();
    }

    /**
     * 地区选择框
     */
    private void showLocationPicker() {
        // The lists stay empty until loadRegionData posts them to the main thread, so a click that
        // comes before that only shows a toast.
        if (isListEmpty(provinces) || isListEmpty(cities) || isListEmpty(districts)) {
            ToastUtils.showAppToastText("数据还未加载完成，请稍后重试");
        } else {
            locateSelectedRegion();
            AddressPickerDialog pickerView = new AddressPickerDialog(this);
            //设置选项数据
            pickerView.setPickerData(provinces, cities, districts, true);
            //设置默认选中的三级项目
            pickerView.setSelectedOptions(provinceIndex, cityIndex, districtIndex);
            pickerView.setCyclic(false);
            pickerView.setCancelable(true);
            pickerView.show();
            // The listener is attached after show(), which is harmless because no selection can
            // arrive before the user acts.
            pickerView.setOnOptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    // The option indexes map straight onto the parallel lists. This works because
                    // loadRegionData gives every city at least one district entry.
                    CommonRegion provinceRegion = provinces.get(options1);
                    CommonRegion cityRegion = cities.get(options1).get(options2);
                    CommonRegion districtRegion = districts.get(options1)
                            .get(options2).get(options3);
                    applyRegion(provinceRegion, cityRegion, districtRegion);
                }
            });
        }
    }

    /**
     * Treats null and size zero the same. The raw ArrayList type lets the same check serve all
     * three nesting levels.
     */
    private boolean isListEmpty(ArrayList list) {
        return list == null || list.size() == 0;
    }

    /**
     * Does nothing but show a toast unless DBConfig.REGION_SYNC_STATUS is 1. When it is 1, it
     * makes one query for the top level (parent id "100000"), one per province and one per city,
     * each capped at 1000 rows. The id of each row becomes the parent id of the next query.
     */
    private void loadRegionData() {
        if (DBConfig.REGION_SYNC_STATUS == 1) {
            Logger.log("db_", "初始化db地区省份");
            final ArrayList<CommonRegion> tpList = (ArrayList<CommonRegion>) DbManager.getCommonRegionService()
                    .findList("100000", "", "", 1, 1000);
            // The three lists are built locally and published together on the main thread. In this
            // class the method is called only from initData.
            final ArrayList<ArrayList<CommonRegion>> cityLists = new ArrayList<>();
            final ArrayList<ArrayList<ArrayList<CommonRegion>>> districtLists = new ArrayList<>();
            int provinceSize = tpList.size();
            for (int i = 0; i < provinceSize; i++) {
                ArrayList<CommonRegion> regionsList = new ArrayList<>();
                ArrayList<ArrayList<CommonRegion>> regionsDistrictList = new ArrayList<ArrayList<CommonRegion>>();
                // The province id is the parent key for its cities. The existing inline note
                // refers to that city query.
                String provinceId = tpList.get(i).getRegionId(); // 获取市
                ArrayList<CommonRegion> tcList = (ArrayList<CommonRegion>) DbManager.getCommonRegionService()
                        .findList(provinceId, "", "", 1, 1000);
                int citySize = tcList.size();
                for (int j = 0; j < citySize; j++) {
                    String cityId = tcList.get(j).getRegionId();
                    ArrayList<CommonRegion> tdList = (ArrayList<CommonRegion>) DbManager.getCommonRegionService()
                            .findList(cityId, "", "", 1, 1000);
                    regionsList.add(tcList.get(j));
                    ArrayList<CommonRegion> districtList = new ArrayList<>();
                    // A city with no districts still gets one placeholder region stamped with the
                    // current time. This keeps districts.get(i).get(j) non-empty for every city,
                    // so the picker's third column and the get(options3) call always have an
                    // entry.
                    if (tdList == null || tdList.size() == 0) {
                        CommonRegion region = new CommonRegion(System.currentTimeMillis());
                        districtList.add(region);
                    } else {
                        int districtSize = tdList.size(); // 区县
                        for (int k = 0; k < districtSize; k++) {
                            districtList.add(tdList.get(k));
                        }
                    }
                    regionsDistrictList.add(districtList);
                }
                cityLists.add(regionsList);
                districtLists.add(regionsDistrictList);
            }
            // All three fields are swapped in one main-thread task, so showLocationPicker never
            // sees a new provinces list paired with old cities.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    provinces = tpList;
                    cities = cityLists;
                    districts = districtLists;
                }
            });
        } else {
            // This runs on the executor's thread; a toast needs the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showAppToastText("数据未初始化，请重启应用后重试");
                }
            });
        }
    }

    /**
     * Layout resource inflated by BaseActivity, which also binds the fields marked with BindView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_profile;
    }

    /**
     * Sets the shared normal typeface on every labelled text view and records the user id for the
     * upload and single-field update calls.
     */
    @Override
    public void initViews() {
        tv_personal_profile_upload_logo_text.setTypeface(AppState.fontNormal);
        tv_personal_profile_name_text.setTypeface(AppState.fontNormal);
        tv_personal_profile_name.setTypeface(AppState.fontNormal);
        tv_personal_profile_sex_text.setTypeface(AppState.fontNormal);
        tv_personal_profile_sex.setTypeface(AppState.fontNormal);
        tv_personal_profile_birthday_text.setTypeface(AppState.fontNormal);
        tv_personal_profile_birthday.setTypeface(AppState.fontNormal);
        tv_personal_profile_location_text.setTypeface(AppState.fontNormal);
        tv_personal_profile_location.setTypeface(AppState.fontNormal);
        tv_personal_profile_work_unit_text.setTypeface(AppState.fontNormal);
        tv_personal_profile_work_unit.setTypeface(AppState.fontNormal);
        tv_personal_profile_job_title_text.setTypeface(AppState.fontNormal);
        tv_personal_profile_job_title.setTypeface(AppState.fontNormal);
        tv_personal_profile_auth_a.setTypeface(AppState.fontNormal);
        tv_personal_profile_auth.setTypeface(AppState.fontNormal);

        // The helper is built with this activity and no reference to it is kept.
        new ActivityHelper(this);

        customerId= AuthorityUserControl.getInstance().getUserId();
    }

    /**
     * Creates the network model before starting background work. The pool is shut down straight
     * after the single task is queued, which lets that task finish and then lets the thread end,
     * since no more work is accepted.
     */
    @Override
    public void initData() {
        profileApi=new CustomerModel();
        executor = Executors.newFixedThreadPool(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadRegionData();
            }
        });
        executor.shutdown();
    }

    /**
     * Context used by the interaction interface this activity implements.
     */
    @Override
    public Context getAuthorityContext() {
        return this;
    }

    /**
     * Tells BaseActivity not to show an action bar on this screen.
     */
    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * 职务点击
     */
    @OnClick(R.id.rl_personal_profile_job_title)
    public void jobTitleOnClick() {
        // A network type of -1 is the offline case here. Every editing entry point checks it first
        // and shows the same error toast.
        if (NetUtil2.getNetworkType(this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        if (isSpecialUserType()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("position", customerAuthInfo.getPosition());
        // The current position goes to the editor screen under the key "position". The last
        // argument picks which field that screen edits.
        Navigator.openPersonalProfileBasic(this, params, "usernamePostJobTypeKeyJobTile");
    }

    /**
     * 工作单位点击
     */
    @OnClick(R.id.rl_personal_profile_work_unit)
    public void workUnitOnClick() {
        if (NetUtil2.getNetworkType(this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        // Type 1 users cannot edit the work unit here.
        if (isSpecialUserType()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("company", customerAuthInfo.getCompany());
        Navigator.openPersonalProfileBasic(this, params, "usernamePostJobTypeKeyWorkUnit");
    }

    /**
     * Same offline and user type guard as the other rows. The picker is opened only after both
     * pass.
     */
    @OnClick(R.id.rl_personal_profile_location)
    public void loactionOnClick() {

        if (NetUtil2.getNetworkType(this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        if (isSpecialUserType()) {
            return;
        }

        showLocationPicker();
    }

    /**
     * 姓名点击
     */
    @OnClick(R.id.rl_personal_profile_name)
    public void nameOnClick() {

        if (NetUtil2.getNetworkType(this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        // The state is read as an int, with 0 passed as the default. States 0, 1 and 2 leave the
        // name locked. Any other state opens the editor only while the full name is still empty.
        // For example, state 3 with no full name opens it, and state 3 with a name does nothing.
        switch (AuthorshipIndexUtil.toInt(customerAuthInfo.getState(), 0)) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                if (TextUtils.isEmpty(customerAuthInfo.getFullName())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("firstName", customerAuthInfo.getFirstName());
                    params.put("lastName", customerAuthInfo.getLastName());
                    params.put("fullName", customerAuthInfo.getFullName());
                    // Both user types edit the same three name fields. Only the editor key
                    // differs.
                    if (isSpecialUserType()){
                        Navigator.openPersonalProfileBasic(this, params, "usernamePostJobTypeKeyUsernameAllin");
                    }else {
                        Navigator.openPersonalProfileBasic(this, params, "usernamePostJobTypeKeyUsername");
                    }
                }
                break;
        }
    }

    /**
     * 认证信息点击
     */
    @ClickTrack(ao = 106, as = "00**")
    @OnClick(R.id.rl_personal_profile_auth)
    public void authOnClick() {
        // The click body does not run here. A join point is built for this call, the ClickTrack
        // annotation is fetched once by reflection and cached in a static field, and both go to
        // AbsoluteAspect.checkClick together with a closure built from this activity and the join
        // point.
        try {
            JoinPoint joinPoint = Factory.makeJP(authOnClickJoinPoint, this, this);
            Annotation annotation = authOnClickAnnotation;
            if (annotation == null) {
                annotation = PersonalProfileActivity.class.getDeclaredMethod("authOnClick").getAnnotation(ClickTrack.class);
                authOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new PersonalProfileActivityCheckNetworkAndOpenAuthClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any throwable unchanged, including checked ones such as the
            // reflection lookup's NoSuchMethodException, without declaring them. Writing it as a
            // throw statement satisfies the compiler's flow analysis.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body of the auth click. It takes the activity and join point, the same two objects packed
     * into the closure's argument array, and opens the auth screen only when a network is
     * available.
     */
    static final void checkNetworkAndOpenAuth(PersonalProfileActivity activity, JoinPoint joinPoint) {
        if (NetUtil2.getNetworkType(activity) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Navigator.openPersonalProfileAuth(activity);
        }
    }


    /**
     * 头像上传点击
     */
    @ClickTrack(ao = 14, as = "00**")
    @OnClick(R.id.rl_personal_profile_upload_logo)
    public void uploadLogoOnClick() {
        // Same pattern as authOnClick, with its own cached join point and annotation pair. The
        // closure carries this activity and the join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(uploadLogoOnClickJoinPoint, this, this);
            Annotation annotation = uploadLogoOnClickAnnotation;
            if (annotation == null) {
                annotation = PersonalProfileActivity.class.getDeclaredMethod("uploadLogoOnClick").getAnnotation(ClickTrack.class);
                uploadLogoOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new PersonalProfileActivityShowAvatarPopupClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body of the avatar click. It only opens the photo source popup, and the permission checks
     * happen once a button is chosen.
     */
    static final void showAvatarPopupAdvice(PersonalProfileActivity activity, JoinPoint joinPoint) {
        activity.showAvatarPopup();
    }


    /**
     * 生日选择器
     */
    @ClickTrack(actionId = "1511")
    @OnClick(R.id.rl_personal_profile_birthday)
    public void birthdayOnClick() {
        // Same pattern as the other tracked clicks, using the birthday join point and annotation
        // cache.
        try {
            JoinPoint joinPoint = Factory.makeJP(birthdayOnClickJoinPoint, this, this);
            Annotation annotation = birthdayOnClickAnnotation;
            if (annotation == null) {
                annotation = PersonalProfileActivity.class.getDeclaredMethod("birthdayOnClick").getAnnotation(ClickTrack.class);
                birthdayOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new PersonalProfileActivityCheckNetworkAndShowBirthdayClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body of the birthday click: an offline check, then the date picker.
     */
    static final void checkNetworkAndShowBirthday(PersonalProfileActivity activity, JoinPoint joinPoint) {
        if (NetUtil2.getNetworkType(activity) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            activity.showBirthdayPicker();
        }
    }


    /**
     * 性别弹窗
     */
    @OnClick(R.id.rl_personal_profile_sex)
    public void sexOnClick() {
        // Not tracked like the birthday row. The network check runs directly in the handler.
        if (NetUtil2.getNetworkType(this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            showSexDialog();
        }
    }

    /**
     * Runs the load on every resume, not just the first one. Values changed on the editor screens
     * opened from this activity are therefore fetched again when it comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSpecialUserType()) {
            loadCustomerWyInfo();
        } else {
            loadCustomerAuthInfo();
        }
    }

    /**
     * 获取用户信息
     */
    public void loadCustomerAuthInfo() {
        // The progress dialog is shown before the network check, so the offline branch must
        // dismiss it itself.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileActivity"));
        if ((NetUtil2.getNetworkType(this) == -1)) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        } else {

            // The common parameters are filled in first and then extended with this request's
            // flags. The literal flag values are passed through as they are.
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("customerId", AuthorityUserControl.getInstance().getUserId());
            params.put("isAuth", 0);
            params.put("logoUseFlag", 2);
            params.put("attUseFlag", 2);
            params.put("siteId", 9);
            // A success only binds the bean. Hiding the dialog is left to onCompleted, and to
            // onError on failure.
            profileApi.getCustomerAuthInfo(params, new CallBack<CustomerAuthInfoBean>() {
                @Override
                public void onSuccess(CustomerAuthInfoBean customerAuthInfoBean) {
                    bindCustomerInfo(customerAuthInfoBean);
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onStatusFalse() {
                    // A false status resets the bean and leaves the views showing whatever was
                    // bound before.
                    customerAuthInfo = new CustomerAuthInfoBean();
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Same flow as loadCustomerAuthInfo, but it reads a paged list and converts it into the same
     * bean type, so bindCustomerInfo serves both user types.
     */
    public void loadCustomerWyInfo() {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileActivity"));

        if ((NetUtil2.getNetworkType(this) == -1)) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("customerId", AuthorityUserControl.getInstance().getUserId());
            params.put("logoUseFlag", "4");
            // Adds the paging parameters to the same map before the request is sent.
            RequestParams.applyPaging(params);

            profileApi.getCustomerWy(params, new CallBack<DataListBase<CustomerWYBean>>() {
                @Override
                public void onSuccess(DataListBase<CustomerWYBean> tdataListBase) {
                    // A null reply, a missing list or an empty list all return before binding,
                    // which leaves the current bean and views as they are.
                    if (tdataListBase == null || tdataListBase.getData_list() == null
                            || tdataListBase.getData_list().size() == 0) {
                        return;
                    }

                    // The conversion from the list reply to a CustomerAuthInfoBean is done by
                    // AuthorityUserControl.
                    CustomerAuthInfoBean customerWYBean = AuthorityUserControl
                            .getInstance().buildAuthInfo(tdataListBase);
                    bindCustomerInfo(customerWYBean);
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onStatusFalse() {
                    // This callback dismisses the dialog itself as well as resetting the bean,
                    // unlike its counterpart in loadCustomerAuthInfo.
                    NetUtil2.dismissProgressDialog();
                    customerAuthInfo = new CustomerAuthInfoBean();
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Sends sex, birthday and all six region fields from customerAuthInfo in every call. Callers
     * must write their change into the bean before calling, and fields they did not touch are sent
     * again as they are.
     */
    public void updateCustomerProfile() {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileActivity"));

        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", AuthorityUserControl.getInstance().getUserId());
        params.put("opflag", "1"); // 更新标识
        // Sex is read through getSexDefault, while onSexSelected writes it with setSex as "1" or
        // "2".
        params.put("sex", customerAuthInfo.getSexDefault());
        params.put("birthday", customerAuthInfo.getBirthday());
        params.put("districtId", customerAuthInfo.getDistrictId());
        params.put("district", customerAuthInfo.getDistrict());
        params.put("cityId", customerAuthInfo.getCityId());
        params.put("city", customerAuthInfo.getCity());
        params.put("provinceId", customerAuthInfo.getProvinceId());
        params.put("province", customerAuthInfo.getProvince());
        // The success reply is ignored. The views were already updated by the caller before the
        // request.
        profileApi.getCustomerAuth(params, new CallBack<BaseResponse<CustomerAuthInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerAuthInfoBean> customerAuthInfoResponse) {
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Used for users other than type 1. It depends on compressAndLoadImage having filled
     * fileContent and extName just before, which both onActivityResult branches do.
     */
    public void uploadPersonalLogo() {
        if ((NetUtil2.getNetworkType(this) == -1)) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            // An empty fileContent means the compressed file was missing or unreadable. This check
            // stops before any progress dialog is shown.
            if (TextUtils.isEmpty(fileContent)) {
                ToastUtils.showAppToastText("您选择的图片有问题，请重新选择！");
                return;
            }
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileActivity"));

            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("refCustomerId",customerId);
            params.put("extName",extName);
            params.put("fileContent",fileContent);
            params.put("logoType", "1");
            params.put("logoUseFlag", "2");
            params.put("logoSpec","0");
            profileApi.getCustomerLogo(params, new CallBack<BaseResponse<CustomerLogo>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerLogo> customerLogo) {
                    CustomerLogo logo = customerLogo.getResponseData();
                    if (logo != null) {
                        User user = AuthorityUserControl.getInstance().getCurrentUser();
                        // The returned logo URL is written into the current user and saved back
                        // through AuthorityUserControl.
                        user.setUserLogoUrl(logo.getLogoUrl());
                        AuthorityUserControl.getInstance().applyUser(user);
                       // The view shows the local compressed file at logoPath rather than the
                       // uploaded URL.
                       ImageUtils.loadPortraitImage(PersonalProfileActivity.this, iv_personal_profile_logo, logoPath);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Variant for type 1 users. It names the owner with refId instead of refCustomerId, uses logo
     * type "4", and calls a different model method.
     */
    public void uploadCustomerLogo() {
        if ((NetUtil2.getNetworkType(this) == -1)) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            if (TextUtils.isEmpty(fileContent)) {
                ToastUtils.showAppToastText("您选择的图片有问题，请重新选择！");
                return;
            }
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileActivity"));
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            // The owner id and logo fields are keyed differently from uploadPersonalLogo, so the
            // two parameter sets cannot simply be swapped.
            params.put("refId",customerId);
            params.put("extName",extName);
            params.put("fileContent",fileContent);
            params.put("logoType", "4");
            params.put("logoSpec","0");
            params.put("isValid","1");
            profileApi.getCustomerLogoCached(params, new CallBack<BaseResponse<CustomerLogo>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerLogo> customerLogo) {
                    CustomerLogo logo = customerLogo.getResponseData();
                    // Only the stored user's logo URL is updated here. This method does not reload
                    // the image view.
                    if (logo != null) {
                        User user = AuthorityUserControl.getInstance().getCurrentUser();
                        user.setUserLogoUrl(logo.getLogoUrl());
                        AuthorityUserControl.getInstance().applyUser(user);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Makes the given bean the shared editing state, passes it to AuthorityUserControl, and fills
     * every profile view from it.
     */
    private void bindCustomerInfo(CustomerAuthInfoBean customerAuthInfo) {
        this.customerAuthInfo = customerAuthInfo;
        AuthorityUserControl.getInstance().applyAuthInfo(customerAuthInfo);
        tv_personal_profile_name.setText(customerAuthInfo.getFullName());
        tv_personal_profile_sex.setText(customerAuthInfo.getSex());
        // The state is read as an int with 0 passed as the default. States 1 and 2 show both
        // verified marks. This method never hides them, so it only sets them visible.
        switch (AuthorshipIndexUtil.toInt(customerAuthInfo.getState(), 0)) {
            case 1:
            case 2:
                iv_personal_profile_logo_v.setVisibility(View.VISIBLE);
                iv_personal_profile_auth_v.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        tv_personal_profile_birthday.setText(customerAuthInfo.getBirthday());
        // The location text is set only when a province id is present. Otherwise the view keeps
        // its previous text.
        if(!TextUtils.isEmpty(customerAuthInfo.getProvinceId())) {
            switch (customerAuthInfo.getProvinceId()) {
                // 直辖市 取 省+区
                case "110000":
                case "120000":
                case "310000":
                case "500000":
                    tv_personal_profile_location.setText(customerAuthInfo.getProvince() + customerAuthInfo.getDistrict());
                    break;
                //台湾
                case "710000":
                // 香港
                case "810000":
                // 澳门
                case "820000":
                    tv_personal_profile_location.setText(customerAuthInfo.getDistrict());
                    break;
                default:
                    tv_personal_profile_location.setText(customerAuthInfo.getProvince() + customerAuthInfo.getCity()
                            + customerAuthInfo.getDistrict());
                    break;
            }
        }
        tv_personal_profile_job_title.setText(customerAuthInfo.getPosition());
        String company = customerAuthInfo.getCompany();
        // When the company is empty, the role picks a fallback: medical staff show the hospital
        // name and medical organizations show the organization name. Any other role leaves it
        // empty.
        if (TextUtils.isEmpty(company)) {
            int roleId = RalradorRoles.getRole(AuthorshipIndexUtil.toInt(customerAuthInfo.getCustomerRole(), 0)).getId();
            if (roleId == RalradorRoles.medicalStaff.getId()) {
                company = customerAuthInfo.getHospitalName();
            } else if (roleId ==RalradorRoles.medicalOrganization.getId()) {
                company = customerAuthInfo.getOrganizationName();
            }
        }
        tv_personal_profile_work_unit.setText(company);
        // The logo is loaded from the bean's URL, which replaces any local image shown after an
        // upload.
        ImageUtils.loadPortraitImage(this, iv_personal_profile_logo, this.customerAuthInfo.getLogoUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, including a cancelled crop or picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // mediaPicker is assigned only in openCamera. An instance recreated while the camera
                // was in front has none, and the camera's answer is dropped.
                case 8193:
                    if (mediaPicker != null) {
                        mediaPicker.onActivityResult(requestCode, resultCode);
                    }
                    break;
                // 2048 is the request code openGalleryPicker starts with. Only the first media
                // item is used, because the picker runs in single image mode.
                case 2048:
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null && medias.size() != 0) {
                        compressAndLoadImage((ImageMedia) medias.get(0));
                        if (isSpecialUserType()) {
                            uploadCustomerLogo();
                        } else {
                            uploadPersonalLogo();
                        }
                    }
                    break;
                // The crop result arrives either from the camera path (handleCapturedMedia) or
                // from any crop UCrop launches. The output Uri path is wrapped as a file,
                // compressed and then uploaded.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        final ImageMedia imageMedia = new ImageMedia(new File(resultUri.getPath()));
                        compressAndLoadImage(imageMedia);
                        if (isSpecialUserType()) {
                            uploadCustomerLogo();
                        } else {
                            uploadPersonalLogo();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Always reports RESULT_OK to the caller, whether or not anything was edited.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Releases the model's work before the activity itself is torn down.
     */
    @Override
    protected void onDestroy() {
        profileApi.onDestroy();
        super.onDestroy();
    }

    private void openGalleryPicker() {
        // The output Uri is where the 1:1 crop writes its result.
        Uri destination = new BoxingCropHelper().createOutputUri(this);
        // Single image mode, so Boxing.getResult later holds at most the one image the code reads.
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
        config.withCropOption(new BoxingCropOption(destination).aspectRatio(1f, 1f));
        // Adds a camera tile inside the gallery picker, drawn with the given icon.
        config.needCamera(R.drawable.ic_select_camera);
        config.withCompleteTextColorRes(R.color.color_green);
        config.disableItemClickCheck(true);
        // Starts the picker for a result under request code 2048, which onActivityResult matches.
        Boxing.of(config)
                .withIntent(this, BoxingActivity.class)
                .start(this, 2048);
    }

    /**
     * A new helper replaces any earlier one, and its callback routes the photo on to cropping. The
     * helper gets its result through onActivityResult under request code 8193.
     */
    private void openCamera() {
        mediaPicker = new com.bilibili.boxing.utils.CameraPickerHelper(this, null);
        mediaPicker.setPickCallback(new com.bilibili.boxing.utils.CameraPickerHelper.Callback() {
            @Override
            public void onCameraUnavailable() {
                ToastUtils.showAppToastResCentered(R.string.no_camera_permissions, 1800);
            }

            @Override
            public void onPhotoTaken(BaseMedia baseMedia) {
                handleCapturedMedia(baseMedia);
            }
        });
        mediaPicker.startCamera(this, null);
    }

    /**
     * Starts a square crop of the captured photo. If createOutputUri returns null, the photo is
     * dropped without a message.
     */
    private void handleCapturedMedia(BaseMedia baseMedia) {
        BoxingCropHelper boxingCropHelper=new BoxingCropHelper();
        Uri destination = boxingCropHelper.createOutputUri(this);
        if (destination != null) {
            BoxingConfig config = new BoxingConfig();
            config.withCropOption(new BoxingCropOption(destination).aspectRatio(1f, 1f));
            // Boxing.of is called for its effect on BoxingManager's shared config. The next line
            // reads the crop option back from there, so these two calls must stay in this order
            // for the square option to be the one used.
            Boxing.of(config);
            boxingCropHelper.cropFromActivity(this, BoxingManager.getInstance().getBoxingConfig().getCropOption(), baseMedia.getPath());
        }
    }

    /**
     * Compresses the chosen image, then records its path, extension and file content for the
     * upload the caller starts right after. If the file is missing or cannot be read, fileContent
     * is left empty.
     */
    private void compressAndLoadImage(ImageMedia imageMedia) {
        // The compressor is capped at 1200 by 1200 pixels and quality 80. The size argument is 256
        // * 1024 = 262144 bytes. Both path and content are then taken from the compressed copy,
        // not the original.
        imageMedia.compress(new com.bilibili.boxing.utils.ImageCompressor.Builder(this).maxWidth(1200f).maxHeight(1200f).quality(80).build(), 256 * 1024);
        logoPath = imageMedia.getCompressPath();
        extName= FileUtil.getFileExtension(logoPath);
        File file=new File(logoPath);
        // Cleared first so that a failed read cannot leave the previous image's content in place
        // for the upload that follows.
        fileContent = null;
        // A missing file shows a toast. A read that throws FileNotFoundException is only logged.
        // Either way fileContent stays null and the upload refuses to run.
        if(!file.exists()){
            ToastUtils.showAppToastText("文件不存在，请重新选择！");
        }else {
            try {
                fileContent= FileContentUtil.readFileContent(logoPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 性别选择后回调
     */
    private void onSexSelected(String type) {
        // The label is shown at once. Strings other than the two known ones leave the bean's sex
        // unchanged.
        tv_personal_profile_sex.setText(type);
        switch (type) {
            case "男":
                customerAuthInfo.setSex("1");
                break;
            case "女":
                customerAuthInfo.setSex("2");
                break;
        }
        // Type 1 users send only the chosen label through updateProfileField with type 2. Other
        // users send the whole bean.
        if (isSpecialUserType()) {
            updateProfileField(type, 2);
        } else {
            updateCustomerProfile();
        }
    }

    /**
     * Sends a single field chosen by type: 1 sends the birthday string, and 2 sends a sex label
     * together with a numeric id. Any other type sends only the common, id and update flag
     * parameters.
     */
    private void updateProfileField(String field, int type) {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileActivity"));
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", customerId);
        params.put("opflag", "1"); // 更新标识
        if (type == 1) {
            params.put("birthday", field);
        } else if (type == 2) {
            // Example: "男" sends sexId 1 and "女" sends sexId 0, with the label itself as sex.
            params.put("sexId", "男".equals(field) ? 1 : 0);
            params.put("sex", field);
        }
        profileApi.getCustomerInfoMap(params, new CallBack<BaseResponse<HashMap<String, Object>>>() {
            @Override
            public void onSuccess(BaseResponse<HashMap<String, Object>> hashMapBaseResponse) {
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtil.showToast(R.string.internet_error);
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                ToastUtil.showToast(R.string.internet_error);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Copies id and name for all three levels into the bean before formatting, because the text is
     * built from the bean's getters, and then sends the whole bean.
     */
    private void applyRegion(CommonRegion provinceRegion, CommonRegion cityRegion, CommonRegion districtRegion) {
        customerAuthInfo.setDistrictId(districtRegion.getRegionId());
        customerAuthInfo.setDistrict(districtRegion.getRegionName());
        customerAuthInfo.setCityId(cityRegion.getRegionId());
        customerAuthInfo.setCity(cityRegion.getRegionName());
        customerAuthInfo.setProvinceId(provinceRegion.getRegionId());
        customerAuthInfo.setProvince(provinceRegion.getRegionName());
        // The province id was just set from a loaded region, so the switch gets the id of the
        // chosen region.
        switch (customerAuthInfo.getProvinceId()) {
            // 直辖市 取 省+区
            case "110000":
            case "120000":
            case "310000":
            case "500000":
                tv_personal_profile_location.setText(customerAuthInfo.getProvince() + customerAuthInfo.getDistrict());
                break;
            //台湾
            case "710000":
            // 香港
            case "810000":
            // 澳门
            case "820000":
                tv_personal_profile_location.setText(customerAuthInfo.getDistrict());
                break;
            default:
                tv_personal_profile_location.setText(customerAuthInfo.getProvince() + customerAuthInfo.getCity()
                        + customerAuthInfo.getDistrict());
                break;
        }
        // Sends the region together with the bean's current sex and birthday.
        updateCustomerProfile();
    }

    /**
     * Looks up the bean's saved province, city and district ids in the loaded lists so the picker
     * opens on them. If any id is empty, the indexes are left at their last values.
     */
    private void locateSelectedRegion() {
        if (TextUtils.isEmpty(customerAuthInfo.getProvinceId()) || TextUtils.isEmpty(customerAuthInfo.getCityId())
                || TextUtils.isEmpty(customerAuthInfo.getDistrictId())) {
            return;
        }
        int provinceSize = provinces.size();
        for(int i = 0; i < provinceSize; i++) {
            // The loops never break, so if an id appeared twice, the last match would win. An
            // index whose level finds no match keeps its previous value.
            if(provinces.get(i).getRegionId().equals(customerAuthInfo.getProvinceId())) {
                provinceIndex = i;
                ArrayList<CommonRegion> cityList = cities.get(i);
                int citySize = cityList.size();
                for (int j = 0 ; j < citySize; j++) {
                    if (customerAuthInfo.getCityId().equals(cityList.get(j).getRegionId())) {
                        cityIndex = j;
                        ArrayList<CommonRegion> districtList = districts.get(i).get(j);
                        int districtSize = districtList.size();
                        for (int k = 0; k < districtSize; k++) {
                            if (customerAuthInfo.getDistrictId().equals(districtList.get(k).getRegionId())) {
                                districtIndex = k;
                            }
                        }
                    }
                }
            }
        }
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart birthdayOnClickJoinPoint;
    /**
     * Each annotation is fetched once by reflection on the first click of its handler and reused
     * after that.
     */
    private static Annotation birthdayOnClickAnnotation;
    private static JoinPoint.StaticPart uploadLogoOnClickJoinPoint;
    private static Annotation uploadLogoOnClickAnnotation;
    private static JoinPoint.StaticPart authOnClickJoinPoint;
    private static Annotation authOnClickAnnotation;

    static {
        // Each static part is built once when the class loads. Every click then reuses its part
        // and builds only a fresh JoinPoint around it.
        Factory factory = new Factory("PersonalProfileActivity.java", PersonalProfileActivity.class);
        birthdayOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "birthdayOnClick", "net.ralrador.social.modules.personalcenter.PersonalProfileActivity", "", "", "", "void"), 582);
        uploadLogoOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "uploadLogoOnClick", "net.ralrador.social.modules.personalcenter.PersonalProfileActivity", "", "", "", "void"), 558);
        authOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "authOnClick", "net.ralrador.social.modules.personalcenter.PersonalProfileActivity", "", "", "", "void"), 525);
    }

    /**
     * Casting to the type variable is unchecked, so the throwable leaves unchanged and the
     * declared RuntimeException return is never actually produced.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
