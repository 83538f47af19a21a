// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: the answer of
// a picture load.
// Members the public library has carry its names; the few that only the app's build of the library has (no public
// name is known for them) keep the single letters that the callers use.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
