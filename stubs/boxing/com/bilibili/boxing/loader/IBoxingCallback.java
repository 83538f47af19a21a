// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: the answer of
// a picture load.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
