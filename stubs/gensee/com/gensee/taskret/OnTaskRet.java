// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the result of an asynchronous task.

package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int id, String desc);
}
