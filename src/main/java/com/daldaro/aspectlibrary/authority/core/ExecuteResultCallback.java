/*
 * Base class for the result listener of an authorized operation, carrying its code, tag and the
 * stack of screens opened for it. Constructing any subclass records that instance in a static
 * field. Parcelling writes nothing, and unparcelling returns the recorded instance. As a result,
 * only the most recently constructed callback in the process survives an intent round trip.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldaro.aspectlibrary.authority.exception.AuthorityException;

import java.util.Stack;

public abstract class ExecuteResultCallback implements Parcelable {
    private static ExecuteResultCallback single;
    public static final Creator<ExecuteResultCallback> CREATOR = new Creator<ExecuteResultCallback>() {
        // 不从Parcel读取，直接返回最近创建的实例
        @Override
        public ExecuteResultCallback createFromParcel(Parcel in) {
            // If another callback was constructed after this one was written, the newer instance
            // is returned here, not the one that was parcelled.
            return single;
        }

        @Override
        public ExecuteResultCallback[] newArray(int size) {
            return new ExecuteResultCallback[size];
        }
    };
    /**
     * 标志码，对应操作的代码
     */
    private int code;

    /**
     * 执行认证标识
     */
    private String tag;

    /**
     * 认证过程中打开的界面栈
     */
    private Stack<Class> activityStack;

    protected ExecuteResultCallback() {
        single = this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null until setActivityStack is called; ExecuteAuthority.create sets it.
     */
    public Stack<Class> getActivityStack() {
        return activityStack;
    }

    public int getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

    protected abstract void onFailure(AuthorityException exception);

    protected abstract void onSuccess(boolean needBeBackKeys);

    public void setActivityStack(Stack<Class> activityStack) {
        this.activityStack = activityStack;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
