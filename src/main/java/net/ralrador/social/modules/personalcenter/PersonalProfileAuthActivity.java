/*
 * Shows the signed-in user's verification details: a real name, a document type, a document photo
 * and one of three role-specific sections. On each resume the activity chooses one of two backend
 * requests by the current user's type, sends it through a CustomerModel, and on success hands the
 * result to bindAuthInfo, which fills the bound views. initViews must run before onResume and
 * onDestroy, because it creates the CustomerModel that both of them use. A static join point is
 * built when the class loads and is passed to GlobalAspect, together with a per-call join point,
 * when the activity is destroyed.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The view fields are package-private and are filled by the binding class in the same package,
 * which finds each one by the id in its BindView annotation. Making one of them private or
 * removing its annotation breaks that binding.
 */
public class PersonalProfileAuthActivity extends BaseActivity {
    @BindView(R.id.tv_personal_profile_auth_name)
    TextView tv_personal_profile_auth_name;//认证真实姓名
    @BindView(R.id.tv_personal_profile_auth_name_text)
    TextView tv_personal_profile_auth_name_text;//标签文字
    @BindView(R.id.tv_personal_profile_auth_certificate)
    TextView tv_personal_profile_auth_certificate;//认证证件类型
    @BindView(R.id.tv_personal_profile_auth_certificate_text)
    TextView tv_personal_profile_auth_certificate_text;//标签文字
    @BindView(R.id.iv_personal_profile_auth_certificate_photo_arrow)
    ImageView iv_personal_profile_auth_certificate_photo_arrow;
    @BindView(R.id.tv_personal_profile_auth_certificate_photo_text)
    TextView tv_personal_profile_auth_certificate_photo_text;//标签文字
    @BindView(R.id.tv_personal_profile_auth_certificate_photo_null)
    TextView tv_personal_profile_auth_certificate_photo_null;//证件照为空的提示
    @BindView(R.id.iv_personal_profile_auth_certificate_photo)
    ImageView iv_personal_profile_auth_certificate_photo;//证件照图片
    /**
     * bindAuthInfo makes this layout visible only for role "1". It shows the vendor/dealer layout
     * for "2" or "3" and the organization layout for "4".
     */
    @BindView(R.id.rl_personal_profile_auth_doctor)
    RelativeLayout rl_personal_profile_auth_doctor;//医生的布局
    @BindView(R.id.tv_personal_profile_auth_doctor_department)
    TextView tv_personal_profile_auth_doctor_department;//认证科室
    @BindView(R.id.tv_personal_profile_auth_doctor_department_text)
    TextView tv_personal_profile_auth_doctor_department_text;//标签文字
    @BindView(R.id.tv_personal_profile_auth_doctor_job_title)
    TextView tv_personal_profile_auth_doctor_job_title;//认证职称
    @BindView(R.id.tv_personal_profile_auth_doctor_job_title_text)
    TextView tv_personal_profile_auth_doctor_job_title_text;//标签文字
    @BindView(R.id.tv_personal_profile_auth_doctor_hospital)
    TextView tv_personal_profile_auth_doctor_hospital;//认证医院
    @BindView(R.id.tv_personal_profile_auth_doctor_hospital_text)
    TextView tv_personal_profile_auth_doctor_hospital_text;//标签文字
    @BindView(R.id.rl_personal_profile_auth_vendor_dealer)
    RelativeLayout rl_personal_profile_auth_vendor_dealer;//商家经销商的布局
    @BindView(R.id.tv_personal_profile_auth_vendor_dealer_brand)
    TextView tv_personal_profile_auth_vendor_dealer_brand;//认证品牌
    @BindView(R.id.tv_personal_profile_auth_vendor_dealer_brand_text)
    TextView tv_personal_profile_auth_vendor_dealer_brand_text;//标签文字
    @BindView(R.id.rl_personal_profile_auth_medicine_constitution)
    RelativeLayout rl_personal_profile_auth_medicine_constitution;//医疗机构的布局
    @BindView(R.id.tv_personal_profile_auth_medicine_constitution_organize)
    TextView tv_personal_profile_auth_medicine_constitution_organize;//认证机构
    @BindView(R.id.tv_personal_profile_auth_medicine_constitution_organize_text)
    TextView tv_personal_profile_auth_medicine_constitution_organize_text;//标签文字

    //数据请求层
    private CustomerModel customerRepository;
    private ActivityHelper activityHelper;

    /**
     * Every id named in the BindView annotations above must exist in this layout, or the binding
     * lookup fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_profile_auth;
    }

    @Override
    public void initViews() {
        //应用字体
        tv_personal_profile_auth_name_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_name.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_certificate_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_certificate.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_certificate_photo_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_certificate_photo_null.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_doctor_department_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_doctor_department.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_doctor_job_title_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_doctor_job_title.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_doctor_hospital_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_doctor_hospital.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_vendor_dealer_brand_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_vendor_dealer_brand.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_medicine_constitution_organize_text.setTypeface(FontManager.fontNormal);
        tv_personal_profile_auth_medicine_constitution_organize.setTypeface(FontManager.fontNormal);
        //设置标题
        setTitleResource(R.string.auth_info);
        setLeftText(0, false);
        // customerRepository is assigned only in initViews, just below. onResume and onDestroy
        // therefore rely on initViews having run first.
        initActivityHelper();
        //数据仓库
        customerRepository = new CustomerModel();
    }

    private void initActivityHelper() {
        activityHelper = new ActivityHelper(this);
    }

    /**
     * Left empty, because none of the bound views gets a listener.
     */
    @Override
    public void initListeners() {
    }

    /**
     * The order matters. The aspect is told about the destruction first, then customerRepository
     * is shut down, and the base class runs last. The join point combines the static part from
     * initJoinPoints with this activity as both the executing object and the target.
     */
    @Override
    protected void onDestroy() {
        //切面回调
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        //取消请求
        customerRepository.onDestroy();
        super.onDestroy();
    }

    //是否属于认证普通用户。
    private boolean isVisitor() {
        // This is true only when the user type is exactly 1. Every other value, including unknown
        // ones, takes the loadAuthInfo path. getCurrentUser must not return null here.
        return AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 1;
    }

    /**
     * Runs on every return to the screen, so the data is fetched again each time. User type 1 goes
     * to loadLogoInfo and any other type to loadAuthInfo. On success, both pass their result to
     * bindAuthInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        //按用户类型请求认证信息
        if (isVisitor()) {
            loadLogoInfo();
        } else {
            loadAuthInfo();
        }
    }

    //认证客户数据
    public void loadAuthInfo() {
        // The progress dialog is shown before the connectivity check, so the no-network branch
        // must dismiss it itself.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileAuthActivity"));
        // A value of -1 from getNetworkType is treated as no connection. A toast is shown and no
        // request is sent.
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            // fillCommonParams supplies the shared parameters. The flags below are sent as
            // integers, while loadLogoInfo sends its logoUseFlag as the string "4".
            Map<String, Object> map = RequestUtils.fillCommonParams(null);
            map.put("customerId", AuthorityUserControl.getInstance().getUserId());
            map.put("isAuth", 1);
            map.put("logoUseFlag", 1);
            map.put("attUseFlag", 1);
            //发送请求
            customerRepository.getCustomerAuthInfo(map, new CallBack<CustomerAuthInfoBean>() {
                @Override
                public void onSuccess(CustomerAuthInfoBean t) {
                    // bindAuthInfo needs a non-null bean with a non-null customer role, since it
                    // reads the bean's fields and switches on that role. No check is made here.
                    bindAuthInfo(t);
                }

                @Override
                public void onStatusFalse() {
                    // A false status from the server is reported with the same network-error text
                    // as a failed call.
                    ToastUtils.showToastRes(R.string.internet_error);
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

    //普通用户获取认证信息
    public void loadLogoInfo() {
        // As in loadAuthInfo, the dialog is opened before the network check and the same
        // cancel tag is used.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileAuthActivity"));
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Map<String, Object> map = RequestUtils.fillCommonParams(null);
            map.put("customerId", AuthorityUserControl.getInstance().getUserId());
            // Unlike loadAuthInfo, this request sends no isAuth or attUseFlag, and applyPaging
            // adds paging parameters before it is sent.
            map.put("logoUseFlag", "4");
            //添加分页的基本类型
            RequestUtils.applyPaging(map);
            //发送请求
            customerRepository.getCustomerWy(map, new CallBack<DataListBase<CustomerWYBean>>() {
                @Override
                public void onSuccess(DataListBase<CustomerWYBean> t) {
                    //判断集合是否为空
                    if (t == null || t.getData_list() == null || t.getData_list().size() == 0) {
                        // An empty or missing list changes no view, and the dialog is not
                        // dismissed in this callback.
                        return;
                    }
                    // buildAuthInfo turns the list result into the same bean type that
                    // loadAuthInfo receives, so both paths share bindAuthInfo.
                    CustomerAuthInfoBean customerAuthInfoBean = AuthorityUserControl.getInstance().buildAuthInfo(t);
                    bindAuthInfo(customerAuthInfoBean);
                }

                @Override
                public void onStatusFalse() {
                    // Unlike loadAuthInfo, a false status here only closes the dialog and shows no
                    // message.
                    NetUtil2.dismissProgressDialog();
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
     * Fills the shared rows first, then shows at most one role layout, chosen by the customer role
     * string. For example, role "3" falls through to the "2" case and shows the vendor/dealer
     * layout with the brand names. A role outside "1" to "4" fills only the shared rows. A null
     * role throws NullPointerException, because a switch on a null String does. This method only
     * ever makes layouts visible and never hides them again.
     */
    private void bindAuthInfo(CustomerAuthInfoBean infoBean) {
        //显示证件照
        ImageUtils.loadCertificateImage(this, iv_personal_profile_auth_certificate_photo, infoBean.getAttPath());
        //显示认证姓名
        tv_personal_profile_auth_name.setText(infoBean.getFullName());
        //显示认证证件
        tv_personal_profile_auth_certificate.setText(infoBean.getAttType());
        //显示账号的类型
        switch (infoBean.getCustomerRole()) {
            case "1"://医生账号
                rl_personal_profile_auth_doctor.setVisibility(View.VISIBLE);
                //医生的科室
                tv_personal_profile_auth_doctor_department.setText(infoBean.getDepartmentName());
                //医生的职称
                tv_personal_profile_auth_doctor_job_title.setText(infoBean.getTitleName());
                //医生的所属医院
                tv_personal_profile_auth_doctor_hospital.setText(infoBean.getHospitalName());
                break;
            case "2":
            case "3"://商家或经销商账号
                rl_personal_profile_auth_vendor_dealer.setVisibility(View.VISIBLE);
                //商家和经销商的品牌
                tv_personal_profile_auth_vendor_dealer_brand.setText(infoBean.getBrandNames());
                break;
            case "4"://医疗机构
                rl_personal_profile_auth_medicine_constitution.setVisibility(View.VISIBLE);
                //医疗机构的名称
                tv_personal_profile_auth_medicine_constitution_organize.setText(infoBean.getOrganizationName());
                break;
        }
    }

    /**
     * This declaration sits above the static block for a reason. Java runs static initializers in
     * textual order, so this null is assigned first and initJoinPoints then sets the real value.
     * Moving the declaration below the block would reset the field to null.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds, once per class load, the static join point for the execution of this class's
     * onDestroy, which takes no parameters and returns void. Every instance reuses it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalProfileAuthActivity.java", PersonalProfileAuthActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.personalcenter.PersonalProfileAuthActivity", "", "", "", "void"), 149);
    }
}
