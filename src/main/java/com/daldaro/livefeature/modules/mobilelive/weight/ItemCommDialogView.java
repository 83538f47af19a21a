package com.daldaro.livefeature.modules.mobilelive.weight;

import android.widget.FrameLayout;

public class ItemCommDialogView extends FrameLayout {

    /**
     * This constructor is protected, so only subclasses can create the view. It passes a null
     * context.
     */
    protected ItemCommDialogView() {

        super(null);
    }
}
