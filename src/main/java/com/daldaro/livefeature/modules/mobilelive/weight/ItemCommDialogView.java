package com.daldaro.livefeature.modules.mobilelive.weight;

import android.content.Context;
import android.widget.FrameLayout;

public class ItemCommDialogView extends FrameLayout {

    /**
     * This constructor is protected, so only subclasses can create the view, on the context they
     * pass.
     */
    protected ItemCommDialogView(Context context) {

        super(context);
    }
}
