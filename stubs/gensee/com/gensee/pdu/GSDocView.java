// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the document view of the live and
// recorded player: a plain view showing the default picture it is given (no document renderer here).

package com.gensee.pdu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GSDocView extends ImageView {
    private boolean touchForbidden;

    public GSDocView(Context context) {
        super(context);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchforbidden(boolean forbidden) {
        touchForbidden = forbidden;
    }

    public void showAdaptView() {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void showFillView() {
        setScaleType(ScaleType.FIT_XY);
    }

    /** The picture shown while no document page is there. */
    public void setDefImg(Bitmap bitmap, boolean show) {
        if (show) {
            setImageBitmap(bitmap);
        }
    }
}
