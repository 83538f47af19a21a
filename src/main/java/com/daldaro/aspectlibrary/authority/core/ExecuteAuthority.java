/*
 * Wraps an ExecuteResultCallback so a pending authorized operation can travel through intents to
 * other screens and report its result. create stamps the callback with the operation code and a
 * fresh activity stack. Each screen that receives it through AuthorityUtil.parseIntent pushes its
 * class onto that stack. On success every recorded screen is finished and the callback learns
 * whether the guidance mode is MODE_ORDER; on failure screens are finished only when asked. The
 * code leads back to its Operate through OperateCollection.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.util.ObjectsCompat;
import com.daldaro.commlibrary.activity.ActivityStack;

import java.util.Stack;

public class ExecuteAuthority implements Parcelable {
    public static final Creator<ExecuteAuthority> CREATOR = new Creator<ExecuteAuthority>() {
        @Override
        public ExecuteAuthority createFromParcel(Parcel in) {
            // The callback is not really read from the parcel: ExecuteResultCallback.CREATOR
            // returns its most recently constructed instance. Within one process, the unparcelled
            // object therefore shares the sender's code, tag and activity stack.
            return new ExecuteAuthority(in.<ExecuteResultCallback>readParcelable(ExecuteResultCallback.class.getClassLoader()));
        }

        @Override
        public ExecuteAuthority[] newArray(int size) {
            return new ExecuteAuthority[size];
        }
    };
    private final ExecuteResultCallback callback;

    private ExecuteAuthority(ExecuteResultCallback callback) {
        this.callback = ObjectsCompat.requireNonNull(callback, "ExecuteResultCallback == null");
    }

    public static ExecuteAuthority create(int code, ExecuteResultCallback callback) {
        callback.setCode(code);
        // Each create installs a new empty stack, so screens recorded for an earlier operation on
        // the same callback are dropped.
        callback.setActivityStack(new Stack<Class>());
        return new ExecuteAuthority(callback);
    }

    public static ExecuteAuthority create(Operate bean, ExecuteResultCallback callback) {
        ObjectsCompat.requireNonNull(bean, "Operate == null");
        return create(bean.getCode(), callback);
    }

    public void addActivity(Class<?> clazz) {
        callback.getActivityStack().add(clazz);
    }

    public void closeAllActivities() {
        Stack<Class> stack = callback.getActivityStack();
        if (!ObjectsCompat.isEmptyOrNull(stack)) {
            // Pops from the top, so the most recently opened screen is finished first. The stack
            // is left empty, so a second call finishes nothing.
            while (!stack.empty()) {
                Class<?> clazz = stack.pop();
                Activity activity = ActivityStack.getActivity(clazz);
                ActivityStack.getInstance().finishActivity(activity);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return callback.getCode();
    }

    public Operate getOperate() {
        // Returns null when no Operate is registered for this code.
        return OperateCollection.getAuthBean(getCode());
    }

    public String getTag() {
        return callback.getTag();
    }

    public void onAuthorizationFailure() {
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    public void onAuthorizationSuccess() {
        if (callback != null) {
            // The flag passed to onSuccess is true only when the current guidance mode is
            // MODE_ORDER; MODE_STEP or any other mode gives false.
            callback.onSuccess(Settings.Current.getGuidanceMode() == AuthorityGuidanceMode.MODE_ORDER);
        }
    }

    public void onFailure(boolean needClose) {
        if (needClose) {
            this.closeAllActivities();
        }
        this.onAuthorizationFailure();
    }

    public void onSuccess() {
        // Success always finishes every recorded screen before notifying the callback. onFailure
        // does this only when needClose is true.
        this.closeAllActivities();
        this.onAuthorizationSuccess();
    }

    public void setTag(String tag) {
        callback.setTag(tag);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(callback, flags);
    }

    /**
     * 登录、认证等页面经 {@link ExecuteDelegate} 回报结果
     */
    public interface Callback {
        void onSuccess(ExecuteAuthority authority);

        void onFailure(ExecuteAuthority authority, boolean needClose);
    }
}
