/*
 * Shows another user's profile page: a name, a badge, an account message row and a portrait at the
 * top, with two tabs below that hold fragments for that user's comments and publications. The user
 * id and an identity key come from the launching intent in readIntentExtras. initViews builds the
 * model object and the tabs, then loadData picks one of two requests by the identity key. Both
 * request paths end in showAuthInfo, which reads validFlag, so each success handler stores that
 * flag first. The model object is released in onDestroy.
 */
package net.ralrador.social.modules.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.comm.widget.indicator.ColorBar;
import net.ralrador.social.comm.widget.indicator.OnTransitionTextListener;
import net.ralrador.social.comm.widget.indicator.IndicatorViewPager;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment;
import net.ralrador.social.modules.personalcenter.fragment.OtherPublishFragment;

public class OthersCentreActivity extends BaseActivity {
    @BindView(R.id.tv_others_centre_name)
    TextView tv_others_centre_name;
    @BindView(R.id.ll_others_centre_account_message)
    LinearLayout ll_others_centre_account_message;
    @BindView(R.id.tv_others_centre_account_message_a)
    TextView tv_others_centre_account_message_a;
    @BindView(R.id.tv_others_centre_account_message_b)
    TextView tv_others_centre_account_message_b;
    @BindView(R.id.iv_other_photo_background)
    ImageView iv_other_photo_background;
    @BindView(R.id.iv_others_centre_photo_up_back)
    ImageView iv_others_centre_photo_up_back;
    @BindView(R.id.iv_others_centre_photo_v)
    ImageView iv_others_centre_photo_v;
    @BindView(R.id.vp_content)
    net.ralrador.social.comm.widget.NoScrollViewPager mViewPager;
    @BindView(R.id.id_indicator)
    net.ralrador.social.comm.widget.indicator.ScrollIndicatorView mIndicator;
    /**
     * Holds the validity flag from the last successful load. showAuthInfo hides the badge and
     * account row when it equals "0", which is also its starting value.
     */
    public String validFlag = "0";
    /**
     * Read from the intent extras. loadData sends loadCustomerWy when this equals "5" and
     * loadAuthInfo for any other value, including null.
     */
    public String identityKey;//身份

    /**
     * Stays null when the intent has no extras, and then loadData sends no request. Both tab
     * fragments and every request use this id.
     */
    private String customerId;
    private CustomerModel presenter;

    @Override
    protected void trackBrowse(String resourceId) {
        // Calls the parent first, then replaces the resource id on browseLog with customerId and
        // ignores the argument. With customerId "42", the browse URL becomes "42/7".
        super.trackBrowse(resourceId);
        browseLog.setResourceId(customerId);
        browseLog.setBrowseUrl(customerId + "/7");
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // A missing or empty bundle leaves both customerId and identityKey null.
        if (bundle != null && bundle.size() != 0) {
            customerId = bundle.getString("OthersCentreCustomerKey");//用户key
            identityKey = bundle.getString("OthersCentreIdentityKey");//身份
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_center;
    }

    @Override
    public void initViews() {
        // Created here because onDestroy and both load methods use it, so this must run before
        // loadData.
        presenter = new CustomerModel();

        tv_others_centre_name.setTypeface(FontManager.fontMedium);
        tv_others_centre_account_message_a.setTypeface(FontManager.fontLight);
        tv_others_centre_account_message_b.setTypeface(FontManager.fontLight);

        ImageUtils.loadSourceImage(this, iv_other_photo_background, R.mipmap.my_titlebg);

        new ActivityHelper(this);

        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Selected tab text is green and other tab text is gray. The underline bar below is 4 high
        // and 170 design units wide, and AutoUtils scales that width to the screen.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getColorValue(R.color.button_green_background), getColorValue(R.color.text_gray_default)));
        int indicatorLineHeight = 4;
        int indicatorLineShortWidth = 170;
        new IndicatorViewPager(mIndicator, mViewPager).setAdapter(mAdapter);
        ColorBar scrollBar = new ColorBar(this, getColorValue(R.color.button_green_background), indicatorLineHeight);
        scrollBar.setWidth(com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(indicatorLineShortWidth));
        mIndicator.setScrollBar(scrollBar);

    }

    @Override
    public void loadData() {
        // Skips the request when the id is null, empty or "0", which leaves the header as laid
        // out.
        if (!TextUtils.isEmpty(customerId) && !"0".equals(customerId)) {
            if ("5".equals(identityKey)) {
                loadCustomerWy();
            } else {
                loadAuthInfo();
            }
        }
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases the model before the parent's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 他的评论  他的发布 切换
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * The tab count and tab labels come from this array. Indexes 0 and 1 match the cases in
         * createFragment.
         */
        private String[] titles = {"他的评论", "他的发布"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a tab view when one is passed in and inflates only when none is given. The
            // cast below expects the inflated root to be a TextView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_fragment_comment_tab, container, false);
            }
            TextView textView = (TextView) convertView;
            com.zhy.autolayout.utils.AutoUtils.auto(textView);
            textView.setText(titles[position]);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return createFragment(position);
        }
    }

    /**
     * Maps a tab position to a new fragment for customerId. Position 0 gives comments, 1 gives
     * publications, and any other position falls back to comments.
     */
    private Fragment createFragment(int type) {
        BaseRecyclerListFragment mFragment = null;
        switch (type) {
            case 0:
                mFragment = OtherCommentFragment.newInstance(customerId);
                break;
            case 1:
                mFragment = OtherPublishFragment.newInstance(customerId);
                break;
            default:
                mFragment = OtherCommentFragment.newInstance(customerId);
                break;
        }
        return mFragment;
    }

    /**
     * 身份不为5时，获取用户认证信息
     */
    public void loadAuthInfo() {
        // The progress dialog is shown before the network check, so the no-network branch must
        // dismiss it itself before returning.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("OthersCentreActivity"));
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        // fillCommonParams is handed null, and its returned map receives the request fields.
        // isAuth, logoUseFlag and attUseFlag are sent as integers.
        Map<String, Object> mParams = null;
        mParams = RequestUtils.fillCommonParams(mParams);
        mParams.put("customerId", customerId);
        mParams.put("isAuth", 0);
        mParams.put("logoUseFlag", 2);
        mParams.put("attUseFlag", 1);

        presenter.getCustomerAuthInfo(mParams, new CallBack<CustomerAuthInfoBean>() {
            @Override
            public void onStatusFalse() {
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onSuccess(CustomerAuthInfoBean model) {
                // validFlag is set before showAuthInfo because that method reads it to decide what
                // to hide.
                validFlag = model.getIsValid();
                showAuthInfo(model);
            }
        });

    }

    /**
     * 身份为5时，获取用户信息
     */
    public void loadCustomerWy() {

        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("OthersCentreActivity"));
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        // Same setup as loadAuthInfo, except that logoUseFlag is sent as the string "4" and
        // applyPaging adds paging fields.
        Map<String, Object> mParams = null;
        mParams = RequestUtils.fillCommonParams(mParams);
        mParams.put("customerId", customerId);
        mParams.put("logoUseFlag", "4");

        RequestUtils.applyPaging(mParams);
        presenter.getCustomerWy(mParams, new CallBack<DataListBase<CustomerWYBean>>() {
            @Override
            public void onStatusFalse() {
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onSuccess(DataListBase<CustomerWYBean> dataListBase) {

                // A null response or an empty list leaves the header untouched and validFlag
                // unchanged. Otherwise the flag comes from the first entry's customer_unite, and
                // the whole list is turned into a CustomerAuthInfoBean for display.
                if (dataListBase != null && dataListBase.getData_list() != null && dataListBase.getData_list().size() != 0) {
                    validFlag = dataListBase.getData_list().get(0).getCustomer_unite().getIsValid();
                    CustomerAuthInfoBean model = AuthorityUserControl.getInstance().buildAuthInfo(dataListBase);
                    showAuthInfo(model);
                }

            }

        });
    }

    /**
     * 显示 用户和附件
     */
    private void showAuthInfo(CustomerAuthInfoBean model) {
        tv_others_centre_name.setVisibility(View.VISIBLE);
        tv_others_centre_name.setText(model.getFullName());//显示用户名

        // The badge starts hidden and shows only when the state parses to 2. A state that fails to
        // parse counts as 0, so the badge stays hidden.
        iv_others_centre_photo_v.setVisibility(View.GONE);

        switch (AuthorshipIndexUtil.toInt(model.getState(), 0)) {
            case 2:
                iv_others_centre_photo_v.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // When validFlag is "0", the badge and account row are hidden whatever the state.
        // Otherwise the row's content depends on the customer role.
        if ("0".equals(validFlag)) {
            iv_others_centre_photo_v.setVisibility(View.GONE);
            ll_others_centre_account_message.setVisibility(View.GONE);
        } else {
            switch (model.getCustomerRole()) {
                // Role "1" shows the hospital name on the first line and the title name on the
                // second.
                case "1":
                    ll_others_centre_account_message.setVisibility(View.VISIBLE);
                    tv_others_centre_account_message_a.setVisibility(View.VISIBLE);
                    tv_others_centre_account_message_a.setText(model.getHospitalName());

                    tv_others_centre_account_message_b.setVisibility(View.VISIBLE);
                    tv_others_centre_account_message_b.setText(model.getTitleName());
                    break;
                case "2":
                case "3":
                    ll_others_centre_account_message.setVisibility(View.VISIBLE);
                    // The first line hides only for an exactly empty company string, yet its text
                    // is still set. The second line always shows the vendor string resource.
                    if ("".equals(model.getCompany())) {
                        tv_others_centre_account_message_a.setVisibility(View.GONE);
                    } else {
                        tv_others_centre_account_message_a.setVisibility(View.VISIBLE);
                    }
                    tv_others_centre_account_message_a.setText(model.getCompany());
                    tv_others_centre_account_message_b.setVisibility(View.VISIBLE);
                    tv_others_centre_account_message_b.setText(R.string.auth_vendor);
                    break;
                // Role "4" shows only the organization name. A role that matches no case leaves
                // the row and both lines with their previous visibility.
                case "4":
                    ll_others_centre_account_message.setVisibility(View.VISIBLE);
                    tv_others_centre_account_message_a.setVisibility(View.VISIBLE);
                    tv_others_centre_account_message_a.setText(model.getOrganizationName());
                    tv_others_centre_account_message_b.setVisibility(View.GONE);
                    break;
            }
        }

        // The portrait is loaded on every path, after the text fields.
        ImageUtils.loadPortraitImage(this, iv_others_centre_photo_up_back,
                model.getLogoUrl());//显示用户图片
    }


}
