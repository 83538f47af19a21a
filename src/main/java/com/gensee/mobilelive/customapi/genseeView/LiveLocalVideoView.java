/*
 * Local video view subclass with no added behaviour; its three constructors mirror the standard
 * Android view constructors and pass every argument unchanged to the parent.
 */
package com.gensee.mobilelive.customapi.genseeView;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.LocalVideoViewEx;

public class LiveLocalVideoView extends LocalVideoViewEx {

    public LiveLocalVideoView(Context context) {
        super(context);
    }

    public LiveLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveLocalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
