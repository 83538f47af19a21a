/*
 * Shows the account-security screen: masked phone number, email, WeChat binding and the password
 * entry, and routes taps to the matching binding or password screens. onResume copies the current
 * user's mobile, email, WeChat open id, user name and password into fields and refreshes the flags
 * and views from them. loadData separately fetches the WeChat nickname and stores the user object
 * that later WeChat requests read. WeChat binding runs as a chain: server check, then either an
 * unbind popup or ShareSDK authorization, whose result arrives in handleMessage through UIHandler,
 * then a union-id check and finally the bind request. Every request method casts
 * lifecycleComponent, which initViews sets to a SecurityRequest, and shares one NetUtil2 progress
 * dialog that callbacks and onStop dismiss.
 */
package net.ralrador.social.modules.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.SecurityRequest;
import net.ralrador.social.modules.entity.CustomerWeiXinInfoBean;
import net.ralrador.social.modules.popupwindow.UnbindWeixinPopupWindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

/**
 * 类描述： 账号安全中心
 */

public class PersonalSecurityActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.tv_personal_security_phone_text)
    TextView tv_personal_security_phone_text;

    @BindView(R.id.tv_personal_security_phone)
    TextView tv_personal_security_phone;

    @BindView(R.id.rl_personal_security_phone)
    RelativeLayout rl_personal_security_phone;

    @BindView(R.id.iv_personal_security_phone)
    ImageView iv_personal_security_phone;

    @BindView(R.id.rl_personal_security_binding_weixin)
    RelativeLayout mRlBindingWeiXin;

    /**
     * Shows the WeChat open id from the user, then a nickname from loadData or a successful bind,
     * or the now_binding string after an unbind.
     */
    @BindView(R.id.tv_personal_security_binding_weixin)
    TextView mTvBindingWeiXin;

    /**
     * Anchor view passed to showAtLocation when the unbind popup is shown.
     */
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @BindView(R.id.tv_personal_security_binding_weixin_text)
    TextView mTvWeiXinText;

    @BindView(R.id.tv_personal_security_email_text)
    TextView tv_personal_security_email_text;

    @BindView(R.id.tv_personal_security_email)
    TextView tv_personal_security_email;

    /**
     * Shown, together with the email arrow icon, only while no email is bound.
     */
    @BindView(R.id.tv_personal_security_email_unbound)
    TextView tv_personal_security_email_unbound;

    @BindView(R.id.rl_personal_security_email)
    RelativeLayout rl_personal_security_email;

    @BindView(R.id.iv_personal_security_email)
    ImageView iv_personal_security_email;

    @BindView(R.id.rl_personal_security_set_password)
    RelativeLayout rl_personal_security_set_password;

    @BindView(R.id.tv_personal_security_set_password_text)
    TextView tv_personal_security_set_password_text;

    @BindView(R.id.tv_personal_security_set_password)
    TextView tv_personal_security_set_password;

    /**
     * mobile through password are copied from the current user on each onResume. An empty value
     * means that item is not bound or not set.
     */
    private String mobile;

    private String email;

    private String weixinOpenId;

    private String userName;

    private String password;

    /**
     * Selects the status string passed to the phone-binding screen.
     */
    private boolean phoneBound = false;

    private boolean emailBound = false;

    /**
     * Chooses between the update-password and set-password screens in setPasswordOnClick.
     */
    private boolean passwordSet = false;

    /**
     * Taken from the "backStart" extra. The value "WeiXinBind" makes back navigation open the main
     * screen.
     */
    private String backAction;

    /**
     * Assigned in loadData. It supplies customerId to the WeChat check and unbind requests.
     */
    private User user;

    /**
     * Held in a field so the popup's own click listener can dismiss it.
     */
    private UnbindWeixinPopupWindow bindingPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_security;
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or an empty bundle, backAction stays null and onBackPressed falls through
        // to the default behavior.
        if (bundle != null && bundle.size() != 0) {
            backAction = bundle.getString("backStart");
        }
    }

    @Override
    public void initViews() {
        tv_personal_security_phone_text.setTypeface(FontManager.fontNormal);
        tv_personal_security_phone.setTypeface(FontManager.fontNormal);
        tv_personal_security_email_text.setTypeface(FontManager.fontNormal);
        mTvWeiXinText.setTypeface(FontManager.fontNormal);
        tv_personal_security_email_unbound.setTypeface(FontManager.fontNormal);
        tv_personal_security_email.setTypeface(FontManager.fontNormal);
        tv_personal_security_set_password_text.setTypeface(FontManager.fontNormal);
        tv_personal_security_set_password.setTypeface(FontManager.fontNormal);
        setTitleResource(R.string.security);
        new ActivityHelper(this);
        setLeftText(0, false);
        // Created here because every request method casts this to SecurityRequest and builds its
        // progress-dialog cancel listener from it.
        lifecycleComponent = new SecurityRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        // With no current user, the fields, flags and views keep whatever values they held before.
        if (user != null) {
            mobile = user.getMobile();
            email = user.getEmail();
            weixinOpenId = user.getWeixinOpenId();
            userName = user.getUserName();
            password = user.getPassword();
            showBoundAccounts();
        }
    }

    /**
     * Phone and email flags and views follow the current values. The password flag is only
     * raised here. The password label is hidden for type-1 users as well as when a password exists.
     */
    private void showBoundAccounts() {
        if (!TextUtils.isEmpty(mobile)) {
            phoneBound = true;
            //手机号中间四位*处理
            tv_personal_security_phone.setText(StringUtils.maskPhoneNumber(mobile));
        } else {
            phoneBound = false;
            tv_personal_security_phone.setText("");
        }

        if (!TextUtils.isEmpty(email)) {
            emailBound = true;
            tv_personal_security_email.setText(email);
            tv_personal_security_email_unbound.setVisibility(View.GONE);
            iv_personal_security_email.setVisibility(View.GONE);
        } else {
            emailBound = false;
            tv_personal_security_email.setText("");
            tv_personal_security_email_unbound.setVisibility(View.VISIBLE);
            iv_personal_security_email.setVisibility(View.VISIBLE);
        }

        // The WeChat label is overwritten only when an open id exists, so otherwise it keeps its
        // layout text or a nickname already set by loadData.
        if (!TextUtils.isEmpty(weixinOpenId)) {
            mTvBindingWeiXin.setText(weixinOpenId);
        }

        if (isVisitor()) {
            tv_personal_security_set_password.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(password)) {
            passwordSet = true;
            tv_personal_security_set_password.setVisibility(View.GONE);
        }
    }

    private boolean isVisitor() {
        // Looks the user up again instead of using the copied fields, and returns true only for
        // user type 1.
        return AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 1;
    }


    @OnClick(R.id.rl_personal_security_phone)
    public void phoneOnClick() {
        // A bound phone sends "personalSecurityStateUnbind" and an unbound one sends
        // "personalSecurityStateUnbound"; the binding screen receives that string.
        String phoneStatus = phoneBound ? "personalSecurityStateUnbind" : "personalSecurityStateUnbound";
        Navigator.openPersonalSecurityBindingPhone(this, phoneStatus);
    }

    @OnClick(R.id.rl_personal_security_email)
    public void emailOnClick() {
        // Once an email is bound, tapping the row does nothing.
        if (!emailBound) {
            Navigator.openPersonalSecurityBindingEmail(this);
        }
    }

    @OnClick(R.id.rl_personal_security_set_password)
    public void setPasswordOnClick() {
        // A password can be set only when a phone or an email exists. For example, an empty mobile
        // with a non-empty email passes this check, while both empty shows a dialog whose middle
        // button opens phone binding.
        if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)) {
            DialogHelper dialogHelper = new DialogHelper(this);
            dialogHelper.showMessageDialog("提示", "您尚未绑定手机号，无法设置密码", "立即绑定手机", true, new DialogHelper.DialogListener() {
                @Override
                public void onMiddleClick() {
                    String phoneStatus = phoneBound ? "personalSecurityStateUnbind" : "personalSecurityStateUnbound";
                    Navigator.openPersonalSecurityBindingPhone(PersonalSecurityActivity.this, phoneStatus);
                }
            });
            return;
        }

        // For type-1 users this always opens the update screen, whatever passwordSet holds.
        if (isVisitor()) {
            Navigator.openPersonalSecurityUpdatePassword(this);
            return;
        }

        if (passwordSet) {
            Navigator.openPersonalSecurityUpdatePassword(this);
        } else {
            Navigator.openPersonalSecuritySetPassword(this);
        }
    }

    @OnClick(R.id.rl_personal_security_binding_weixin)
    public void bindingWeiXinOnClick() {
        checkWeiXinBound();
    }

    //查询微信绑定状态：未绑定则发起微信授权，已绑定则弹出解绑窗口
    private void checkWeiXinBound() {
        // The cancel listener is tied to lifecycleComponent, so cancelling the dialog cancels the
        // pending request.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> pairs = RequestParams.fillCommonParams((Map) null);
        // This reads the user field, which only loadData assigns. onResume fills a local
        // variable of the same name instead.
        pairs.put("customerId", user.getUserId());
        ((SecurityRequest) lifecycleComponent).checkWeiXinBound(pairs, new CallBack() {
            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onStatusFalse() {
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.setPlatformActionListener(platformListener); // 设置授权事件回调
                // Authorization is asynchronous. Its outcome reaches platformListener, which
                // forwards it to handleMessage through UIHandler.
                plat.authorize();

            }

            @Override
            public void onSuccess(Object bindResponse) {
                NetUtil2.dismissProgressDialog();
                showUnbindPopup();
            }
        });
    }

    /**
     * Converts the three ShareSDK outcomes into Message codes in arg1: 1 for cancel, 2 for error
     * with the throwable in obj, and 3 for completion with a platform-name and data-map pair in
     * obj.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The map keys unionid, openid, accessToken and nickName are the names
            // checkWeiXinAccount and bindWeiXin read back, so they must stay in step with those
            // methods.
            PlatformDb db = platform.getDb();
            String unionId = db.get("unionid");
            String openId = db.get("openid");
            String userName = db.getUserName();
            String token = db.getToken();
            Map map = new HashMap();
            map.put("unionid", unionId);
            map.put("openid", openId);
            map.put("accessToken", token);
            map.put("nickName", userName);
            Message message = new Message();
            message.arg1 = 3;
            message.obj = new Object[]{platform.getName(), map};
            UIHandler.sendMessage(message, PersonalSecurityActivity.this);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Message message = new Message();
            message.arg1 = 2;
            message.obj = throwable;
            UIHandler.sendMessage(message, PersonalSecurityActivity.this);
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message message = new Message();
            message.arg1 = 1;
            UIHandler.sendMessage(message, PersonalSecurityActivity.this);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Every code returns false once handled, and a code outside 1 to 3 is ignored.
        switch (msg.arg1) {
            case 1: {
                // 取消授权
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.auth_cancel);
            }
            break;
            case 2: {
                // 授权失败
                NetUtil2.dismissProgressDialog();
                // The error is matched by its class's simple name. A missing WeChat client and an
                // unsupported timeline both show the same client-not-exist message, and any other
                // error shows the generic auth error.
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                    ToastUtils.showToastRes(R.string.weixin_client_not_exist);
                } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                    ToastUtils.showToastRes(R.string.weixin_client_not_exist);
                } else {
                    ToastUtils.showToastRes(R.string.auth_error);
                }
            }
            break;
            case 3: {
                //授权成功，需要通过中间层判断
                Object[] objs = (Object[]) msg.obj;
                // Element 0 holds the platform name and is not used. Only the data map in element
                // 1 is passed on.
                Map platformData = AuthorshipIndexUtil.toMap(objs[1]);
                checkWeiXinAccount(platformData);
            }
            break;
        }
        return false;
    }

    //检查账号是否被其他用户绑定
    public void checkWeiXinAccount(final Map platformData) {
        // The union id alone decides, on the server, whether this WeChat account is already tied
        // to another user.
        final String unionId = StringUtils.getCleanMapValue(platformData, "unionid");
        Map<String, Object> pairs = RequestParams.fillCommonParams((Map) null);
        pairs.put("unionid", unionId);
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        ((SecurityRequest) lifecycleComponent).checkUnionIdBound(pairs, new CallBack() {
            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            // Not tied to another user, so the bind proceeds. The progress dialog shown above
            // stays up until the bind callback dismisses it.
            @Override
            public void onStatusFalse() {
                String openId = StringUtils.getCleanMapValue(platformData, "openid");
                String accessToken = StringUtils.getCleanMapValue(platformData, "accessToken");
                String nickName = StringUtils.getCleanMapValue(platformData, "nickName");
                //去绑定微信
                bindWeiXin(openId, accessToken, nickName);
            }

            // Already tied to another user: an informational dialog is shown and no bind request
            // is made.
            @Override
            public void onSuccess(Object bindResponse) {
                NetUtil2.dismissProgressDialog();
                DialogHelper dialogHelper = new DialogHelper(PersonalSecurityActivity.this);
                dialogHelper.showMessageDialog("提示", "该微信账号已绑定其他账号请更换微信账号并重试", "我知道了", false, new DialogHelper.DialogListener() {
                    @Override
                    public void onMiddleClick() {
                        super.onMiddleClick();
                    }
                });
            }
        });
    }


    //绑定微信
    private void bindWeiXin(String openId, String accessToken, final String nickName) {
        Map<String, Object> map = RequestParams.fillCommonParams((Map) null);
        // The account sent is the userName copied in onResume. The bind request carries the open
        // id and access token, while nickName is used only for display on success.
        map.put("account", userName);
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        ((SecurityRequest) lifecycleComponent).bindWeiXin(map, new CallBack() {
            @Override
            public void onSuccess(Object bindResponse) {
                handleBindResponse((BaseResponse) bindResponse);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            public void handleBindResponse(BaseResponse bindResponse) {
                // The response status decides between a success toast with the nickname and a
                // toast carrying the server's own message.
                Boolean b = bindResponse.getResponseStatus();
                String responseMessage = bindResponse.getResponseMessage();
                NetUtil2.dismissProgressDialog();
                if (b) {
                    ToastUtils.showAppToastText("微信绑定成功");
                    mTvBindingWeiXin.setText(nickName);
                } else {
                    ToastUtils.showAppToastText(responseMessage);
                }
            }
        });
    }


    //加载微信昵称
    @Override
    public void loadData() {
        // Stores the current user in the field that checkWeiXinBound and unbindWeiXin later read
        // for customerId.
        user = AuthorityUserControl.getInstance().getCurrentUser();
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> map = RequestParams.fillCommonParams((Map) null);
        map.put("customerId", user.getUserId());
        ((SecurityRequest) lifecycleComponent).getWeiXinInfo(map, new CallBack() {
            @Override
            public void onSuccess(Object list) {
                handleWeiXinInfoList((List<CustomerWeiXinInfoBean>) list);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            public void handleWeiXinInfoList(List<CustomerWeiXinInfoBean> result) {
                NetUtil2.dismissProgressDialog();
                // Only the first entry's nickname is shown. An empty list leaves the WeChat label
                // unchanged.
                if (result.size() != 0) {
                    CustomerWeiXinInfoBean customerWeiXinInfo = result.get(0);
                    String uniteNickname = customerWeiXinInfo.getCustomer_unite_info().getUniteNickname();
                    mTvBindingWeiXin.setText(uniteNickname);
                }
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
            }

        });
    }

    //解绑微信
    private void unbindWeiXin() {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> map = RequestParams.fillCommonParams((Map) null);
        map.put("customerId", user.getUserId());
        ((SecurityRequest) lifecycleComponent).unbindWeiXin(map, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("解绑成功");
                // After an unbind the label shows the now_binding string resource in place of a
                // nickname.
                mTvBindingWeiXin.setText(R.string.now_binding);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("解绑失败");
            }

        });
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with the "WeiXinBind" back action, back opens the main screen
        // and finishes this one instead of popping normally.
        if (backAction != null && backAction.equals("WeiXinBind")) {
            Navigator.openMain(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any progress dialog still shown by a pending request once the screen stops
        // being visible.
        NetUtil2.dismissProgressDialog();
    }

    public void showUnbindPopup() {
        // Tapping the popup's action dismisses the popup first and then sends the unbind request.
        bindingPopup = new UnbindWeixinPopupWindow(PersonalSecurityActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindingPopup.dismiss();
                //解绑微信
                unbindWeiXin();
            }
        });
        //添加pop窗口关闭事件
        bindingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(PersonalSecurityActivity.this, 1f);
            }
        });
        // The popup sits at the bottom, raised by the navigation bar height so the bar does not
        // cover it.
        bindingPopup.showAtLocation(mRlContent, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);

    }
}
