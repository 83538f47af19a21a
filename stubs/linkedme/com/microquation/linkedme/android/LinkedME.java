// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme), which no registry serves: a plain
// stand-in (no deep-link service here); it only keeps its settings.
package com.microquation.linkedme.android;

public class LinkedME {
    private static final LinkedME INSTANCE = new LinkedME();
    private boolean immediate;

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    /** Whether a deep link opens its screen at once. */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}
