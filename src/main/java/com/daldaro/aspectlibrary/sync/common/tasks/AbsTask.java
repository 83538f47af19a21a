/*
 * Base task that runs execute only when isEnabled is true and reports whether it ran; by default
 * enablement follows isVisible, which returns true.
 */
package com.daldaro.aspectlibrary.sync.common.tasks;

public abstract class AbsTask {

    public final boolean checkAndExecute(Object... args) {
        if (isEnabled()) {
            execute(args);
            return true;
        }
        return false;
    }

    public abstract void execute(Object... args);

    public boolean isEnabled() {
        return isVisible();
    }

    public boolean isVisible() {
        return true;
    }
}
