/*
 * Routes the authority library's jump-to-authentication callbacks to this app's screens.
 * onJumpAuthPage reads the current user from AuthorityUserControl and branches on its user type.
 * onJumpV2AuthPage branches on the V2 review-rejected state and, when not rejected, on the current
 * user's title and update flag. isUseDefaultV2AuthJump reports false to the library.
 */
package net.ralrador.social.comm.authority;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.helper.BaseInfoHelper;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;

import net.ralrador.social.modules.authentication.info.AuthInfoListActivity;

/**
 * 跳转处理
 */
class AuthJumpHandler extends JumpPageInterface.AuthJumpPageInterface {
    @Override
    public boolean isUseDefaultV2AuthJump() {
        return false;
    }

    @Override
    public void onJumpAuthPage(Context context, ExecuteAuthority executeAuthority) {
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        // With no current user, no page is opened and the call returns without doing anything.
        if (user!=null) {
            switch (user.getUserType()) {
                case User.RALRADOR_USER_TYPE:
                    // medplus账号 --> 跳转到 多次认证页
                    Intent intent = new Intent();
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, and context here may be any Context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The ExecuteAuthority travels as a Parcelable under the key
                    // "excute_authority_v2", so the receiving screen has to read that exact key.
                    bundle.putParcelable("excute_authority_v2", executeAuthority);
                    intent.putExtras(bundle);
                    intent.setClass(context, AuthInfoListActivity.class);
                    context.startActivity(intent);
                    break;
                case User.ALLINMD_USER_TYPE:
                    // Allinmd账号 --> 跳转到 基本信息页
                    if (CertificationUtils.isReviewRejected()){
                        AuthBaseInfoActivity.start(context, 0, executeAuthority, true, null);
                    }else {
                        AuthBaseInfoActivity.start(context, 1, executeAuthority, true, null);
                    }
                    break;
                default:
                    // Any userType other than the two User constants throws here. A new account
                    // type therefore needs its own case before it can be routed.
                    throw new IllegalStateException("Illegal User Type-" + user.getUserType());
            }
        }
    }

    @Override
    public void onJumpV2AuthPage(Context context, ExecuteAuthority executeAuthority) {
        // The superclass handling runs first, before either screen below is started.
        super.onJumpV2AuthPage(context, executeAuthority);

        boolean isReviewRejected = CertificationUtils.isV2ReviewRejected();
        if (isReviewRejected) {
            AuthBaseInfoActivity.start(context, 0, executeAuthority, true, null);
        } else {
            // Requires a current user, since getCurrentUser() is dereferenced directly. Items 11
            // and 12 get opposite visibility from the same title test: a match makes 11 INVISIBLE
            // and 12 VISIBLE, and a miss makes 11 VISIBLE and 12 INVISIBLE. The user's update flag
            // is passed last.
            CredentialInfoActivity.start(context, AllinCredentialVisibilityOptions.createFrom(
                    Pair.create(11, BaseInfoHelper.matchesTitle(AuthorityUserControl.getInstance().getCurrentUser().getTitle()) ?
                            AllinCredentialVisibilityOptions.Visibility.INVISIBLE : AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                    Pair.create(12, BaseInfoHelper.matchesTitle(AuthorityUserControl.getInstance().getCurrentUser().getTitle()) ?
                            AllinCredentialVisibilityOptions.Visibility.VISIBLE : AllinCredentialVisibilityOptions.Visibility.INVISIBLE)),
                    3, executeAuthority, true,
                    null, AuthorityUserControl.getInstance().getCurrentUser().isApplyUpdating());
        }
    }
}
