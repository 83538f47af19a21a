/*
 * Shows an "about us" text loaded from the server, with a built-in text used when the request
 * fails or the server reports a false status. initViews sets the font, title and back control.
 * loadData then creates a CustomerModel, shows a progress dialog that can cancel it, and requests
 * the profile list. The callback writes either the server text or the fallback into the same
 * TextView and closes the dialog.
 */
package net.ralrador.social.modules.personalcenter;

import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.me.ProfileBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

public class SettingAboutUsActivity extends BaseActivity {

    private ActivityHelper helper;

    @BindView(R.id.tv_about_us)TextView tv_about_us;

    // Shown when the about text cannot be loaded from the server
    String  defaultAboutText = "示例集团是一家专注于医疗垂直领域内的专业技术教育网站。该网站以医疗产业人员为主要用户，医疗产业相关信息为主要内容，通过将医疗产业社交概念和社交工具，与国内的医疗环境和用户使用习惯相结合，突破了医疗同行业信息交流和互动的传统线下模式在时间、地域、人脉关系、专业信息上的局限性，促进专业信息在专业医疗人员中的有效流动。\n"+
            "意见反馈、商务洽谈，请与我们联系\n"+
            "邮箱：contact@mail.example\n"+
            "微信公众号：sample_account\n"+
            "电话：000-00000000";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about_us;
    }

    @Override
    public void initViews() {
        tv_about_us.setTypeface(AppState.fontNormal);
        setTitleResource(R.string.about_us);
        setLeftText(0, false);
        helper = new ActivityHelper(this);
    }

    @Override
    public void loadData() {
        // The model is kept in the inherited lifecycleComponent field so that the cancel listener
        // built on the next line acts on the same instance that runs the request.
        lifecycleComponent = new CustomerModel();
        RequestUtils.showProgressDialog(SettingAboutUsActivity.this, RequestUtils.createCancelListener(lifecycleComponent));
        // Passing null asks RequestParams for only the shared request parameters; this screen adds
        // no fields of its own.
        Map<String, Object> params =  RequestParams.fillCommonParams(null);
        ((CustomerModel) lifecycleComponent).getProfileList(params, new CallBack<BaseResponse<DataListBase<ProfileBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<ProfileBean>> baseResponse) {
                // Only the first entry of the returned data list is read; its site-about text
                // replaces whatever the TextView held.
                tv_about_us.setText(baseResponse.getResponseData().getData_list().get(0).getSiteAbout());
            }

            @Override
            public void onCompleted() {
                RequestUtils.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                // The dialog is closed here as well as in onCompleted, so it goes away when the
                // request ends in an error too.
                RequestUtils.dismissProgressDialog();
                tv_about_us.setText(defaultAboutText);
            }

            @Override
            public void onStatusFalse() {
                // A false status from the server shows the same fallback text as a network error
                // does.
                tv_about_us.setText(defaultAboutText);
            }
        });
    }
}
