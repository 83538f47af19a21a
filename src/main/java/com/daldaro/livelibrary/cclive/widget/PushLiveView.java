package com.daldaro.livelibrary.cclive.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bokecc.sdk.mobile.push.view.DWTextureView;

/**
 * 推流预览View，交给推流SDK显示摄像头画面
 */
public class PushLiveView extends DWTextureView {

    public PushLiveView(Context context) {
        super(context);
    }

    public PushLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
