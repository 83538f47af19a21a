package com.gensee.mobilelive.customapi.genseeView;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSVideoView;

/**
 * @Description:视频显示容器
 */

public class LiveVideoView extends GSVideoView {

    /**
     * 构造
     * @param context
     */
    public LiveVideoView(Context context) {
        // The constructors only pass through, allowing use from code or layout XML.
        super(context);
    }

    /**
     * 构造
     * @param context
     * @param attrs
     */
    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public LiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards unchanged to the inherited setRenderMode.
     */
    public void setMCRenderMode(GSVideoView.RenderMode renderMode) {
        setRenderMode(renderMode);
    }
}
