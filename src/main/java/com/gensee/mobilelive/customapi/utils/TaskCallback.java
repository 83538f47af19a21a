/*
 * Adapter for task results: onTaskRet forwards every argument unchanged to the abstract
 * onGITaskRet that subclasses implement.
 */
package com.gensee.mobilelive.customapi.utils;

import com.gensee.taskret.OnTaskRet;

public abstract class TaskCallback implements OnTaskRet {

    @Override
    public void onTaskRet(boolean isOk, int id, String reason) {
        onGITaskRet(isOk, id, reason);
    }

    protected abstract void onGITaskRet(boolean isOk, int id, String reason);
}
