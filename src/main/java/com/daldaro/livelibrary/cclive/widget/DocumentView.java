package com.daldaro.livelibrary.cclive.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * 直播文档（PDF）展示View，交给直播SDK绘制
 */
public class DocumentView extends DocView {

    public DocumentView(Context context) {
        super(context);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
