package net.ralrador.social.comm.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture zooms and reports taps through {@link PhotoViewEvents}. The
 * picture is always drawn through the zoom matrix, fitted to the view.
 */
public class PhotoView extends ImageView {

    private PhotoViewEvents events;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        events = new PhotoViewEvents(this);
    }

    public void setOnPhotoTapListener(PhotoViewEvents.OnPhotoTapListener listener) {
        events.setOnPhotoTapListener(listener);
    }

    /** The picture keeps fitting the view through the zoom matrix, whatever scale type is set. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (events != null) {
            events.update();
        }
    }
}
