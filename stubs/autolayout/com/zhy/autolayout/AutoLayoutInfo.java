// Stand-in for AutoLayout's AutoLayoutInfo (com.zhy:autolayout is served by no registry): the px sizes a view
// was given in XML, scaled to the screen when the parent lays it out.
package com.zhy.autolayout;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutInfo {
    public int width = -1;
    public int height = -1;
    public int textSize = -1;

    public void fillAttrs(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (width > 0) lp.width = AutoUtils.getPercentWidthSize(width);
            if (height > 0) lp.height = AutoUtils.getPercentHeightSize(height);
        }
        if (textSize > 0 && view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    AutoUtils.getPercentHeightSize(textSize));
        }
    }
}
