/*
 * Local video view subclass that only supplies the three standard Android view constructors, each
 * passing its context, attributes and style argument unchanged to the parent, with no added
 * behaviour.
 */
package com.gensee.mobilelive.customapi.genseeView;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.beauty.GSLocalVideoView;

/**
 * @Description:美颜镜头
 */

public class LiveBeautyLocalVideoView extends GSLocalVideoView {

    public LiveBeautyLocalVideoView(Context context) {
        super(context);
    }

    public LiveBeautyLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBeautyLocalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
