/*
 * Moves a user object stored in SpUtils under key() into the subclass's replace, then removes the
 * stored entry; any exception during the move is caught and logged.
 */
package com.daldaro.aspectlibrary.authority;

import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.commlibrary.preference.SpUtils;

public abstract class UserMigrate<User> {

    private static final String TAG = "UserMigrate";

    protected abstract void replace(User oldUser);

    public void migrate() {
        try {
            // exists() reads storage and getUser() reads it again. replace runs before clear, so
            // if replace throws, the stored user is kept.
            if (exists()) {
                User oldUser = getUser();
                assert oldUser != null;
                replace(oldUser);
                clear();
            } else {
                Util.e(TAG, "user information migrate failure: " + "未发现旧版用户信息...");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Util.e(TAG, "user information migrate failure:" + exception.getMessage());
        }
    }

    protected abstract String key();

    protected boolean exists() {
        return getUser() != null;
    }

    protected User getUser() {
        Object content = SpUtils.get(key());
        // The cast to the type parameter is unchecked and erased, so a stored value of another
        // type fails only where it is first used as a User.
        return content == null ? null : (User) content;
    }

    protected void clear() {
        SpUtils.remove(key());
    }
}
