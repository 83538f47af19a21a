/*
 * Drives the zoom of an ImageView through three matrices. baseMatrix fits the picture into the
 * view, suppMatrix holds the user's zoom and pan on top of that, and drawMatrix is their product,
 * which the view draws with. Gestures change only suppMatrix and then call apply, while update and
 * any change of the view's size rebuild baseMatrix and undo the zoom. The touch listener takes
 * every touch event of the view and sends it to a scale detector and a gesture detector.
 */
package net.ralrador.social.comm.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView's picture zoomable: pinch and double tap zoom (1x to 3x), a drag moves the
 * zoomed picture, and a tap reports where on the picture it fell (0..1 across and down) or that
 * it fell beside it.
 */
public class PhotoViewEvents implements View.OnTouchListener, View.OnLayoutChangeListener {

    /** A tap on the view. */
    public interface OnPhotoTapListener {
        /** x and y: where on the picture, from 0 to 1. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    /**
     * Scales are measured against the fitted picture: 1 is fitted, 2 is the double-tap step and 3
     * is the pinch limit.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewEvents(ImageView imageView) {
        this.imageView = imageView;
        // Replaces any touch listener already on the view; because every touch is consumed, the
        // view's own click handling no longer runs.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x, a double tap zooms to 2x at the tap point; from 2x up (2.5x, say), it
                // goes back to 1x.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only a zoomed picture. The distances are the old point minus the
                // new one, hence the negation.
                if (getScale() > MIN_SCALE) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale grows by the detector's factor for this step and is held within
                // 1x..3x: 2.8x with a factor of 1.2 would be 3.36x, so it stops at 3x.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * Fits the picture into the view again, unzoomed: call it after the picture changed.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Padding is left out here because ImageView applies it around its image matrix itself.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Without a picture, before the view has a size, or for a drawable with no intrinsic size,
        // the base stays identity; a later size change calls update again. As an example, a
        // 1000x500 picture in a 400x400 view is scaled by 0.4 to 400x200 and moved down by 100.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only suppMatrix is read, so this is the zoom over the fitted picture; since only uniform
        // scales and translations are posted, its x scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // The factor is relative to the current scale: going from 2x to 3x posts a factor of 1.5
        // around the focus point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        // Back at 1x the pan is dropped too, so the picture is fitted exactly again.
        if (scale <= MIN_SCALE) {
            suppMatrix.reset();
        }
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // The base is applied first and the user's zoom after it, so zoom and pan act on the
        // fitted picture as it lies in the view.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private void onTap(float x, float y) {
        if (photoTapListener == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The picture's bounds are mapped through the current matrix and shifted by the
            // padding, because touch coordinates include the padding; a tap 200 px into a 400 px
            // wide picture gives x = 0.5.
            drawMatrix.mapRect(rect);
            rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            if (rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
                photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return;
            }
        }
        // Also reached when there is no picture or when the picture has no positive size.
        photoTapListener.onOutsidePhotoTap();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event, the scale detector first; returning true keeps the whole
        // gesture coming to this listener.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size refits the picture; a move that keeps the size keeps the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
