/*
 * Base for prompt dialogs. The public build stores the operation id and the triggering method name
 * first, then calls the subclass build, so the subclass can read both.
 */
package com.daldaro.aspectlibrary.authority.prompts;

import android.content.Context;

/**
 * @description 提示框
 */
public abstract class Prompt {

    /**
     * Stays at Integer.MIN_VALUE until the public build sets it.
     */
    protected int opId = Integer.MIN_VALUE;
    protected String triggerMethodName = null;

    protected abstract void build(Context context);

    /**
     * 构建提示框
     *
     * @param opId              操作id
     * @param triggerMethodName operate所注解的方法名称
     */
    public void build(Context context, int opId, String triggerMethodName) {
        this.opId = opId;
        this.triggerMethodName = triggerMethodName;
        build(context);
    }

    public abstract void show();

    public abstract void dismiss();

}
