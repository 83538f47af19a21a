/*
 * Moves the legacy account record stored under its own key onto the current authority user. It
 * copies identity, contact, login and avatar fields, then applies the user back; clearing deletes
 * that key.
 */
package net.ralrador.social.comm.authority.entity;

import com.daldaro.aspectlibrary.authority.UserMigrate;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.PrefUtil;

/**
 * @描述 个人用户老的信息同步到新的个人用户模块
 */
class RalradorUserMigrate extends UserMigrate<User> {

    private static final String PROPERTY_USER = "user_1000";//老的存储key

    @Override
    protected User getUser() {
        // Yields null when no legacy record exists under the key.
        Object o = PrefUtil.readObject(key());
        if (o != null) {
            return (User) o;
        }
        return null;
    }

    @Override
    protected String key() {
        return PROPERTY_USER;
    }

    @Override
    protected void clear() {
        PrefUtil.remove(key());
    }

    @Override
    protected void replace(User source) {
        net.ralrador.social.comm.authority.User user = AuthorityUserControl.getInstance().getCurrentUser();
        user.setUserId(source.getUserId());
        user.setNickname(source.getNickname());
        user.setTrueName(source.getTrueName());
        user.setEmail(source.getEmail());
        user.setMobile(source.getMobile());
        user.setUserName(source.getUsername());
        user.setPassword(source.getPassword());
        user.setWeixinOpenId(source.getWeixinOpenId());
        user.setUserLogoUrl(source.getUserLogoUrl());
        // The edited current user takes effect only through applyUser; the legacy record's roles
        // and customer fields are not copied.
        AuthorityUserControl.getInstance().applyUser(user);
    }

}
