// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The document (PDF page) area; the stand-in draws no page.
 */
public class DocView extends View {
    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
