/*
 * Custom slider that draws a track bitmap with a thumb bitmap over it and moves the thumb under
 * the finger. Touch events only record the x position and invalidate; onDraw turns that position
 * into a thumb offset. In progress mode it reports a 0–100 percentage through the IndexListener.
 * Otherwise it snaps the released thumb to one of four stops and reports the stop index through
 * the ValueChangeListener. The touching and released flags carry touch state from onTouchEvent to
 * onDraw, and released is cleared once its callback has fired.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.IndexListener;
import net.ralrador.social.comm.listener.ValueChangeListener;

/**
 * 可分档或按进度拖动的滑动条
 */
public class SlidViewTextface extends View {
    private Bitmap thumbBitmap;
    private Bitmap trackBitmap;
    private int thumbWidth, thumbHeight;
    private int trackWidth, trackHeight;
    /**
     * touching is true between ACTION_DOWN and ACTION_UP; released is set on ACTION_UP and
     * consumed by onDraw, so each final-value callback fires once per release.
     */
    private boolean touching, released;
    private boolean progressMode;
    private int touchX;
    private Paint paint;
    private ValueChangeListener textChangeListener;
    private IndexListener lightChangeListener;
    private int progressPercent;
    private int statusIndex;
    private int thumbOffset = 0;

    public SlidViewTextface(Context context) {
        this(context, null);
    }

    public SlidViewTextface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidViewTextface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps();
        paint = new Paint();
    }

    /**
     * Maps an offset to the nearest of four stops at 0, 1/3, 2/3 and all of trackWidth, with cut
     * points halfway between them, and records the stop in statusIndex as a side effect. With
     * trackWidth 300, x = 120 is at most 150, so the index is 1 and x becomes 100.
     */
    private int snapToSection(int x) {
        if (x <= trackWidth / 6) {
            statusIndex = 0;
            x = trackWidth / 3 * 0;
        }else if(x <= trackWidth / 2){
            statusIndex = 1;
            x = trackWidth / 3 * 1;
        }else if(x <= trackWidth / 6 * 5){
            statusIndex = 2;
            x = trackWidth / 3 * 2;
        }else {
            statusIndex = 3;
            x = trackWidth / 3 * 3;
        }

        return  x;
    }

    /**
     * 加载滑块和滑道图片
     */
    private void loadBitmaps() {
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.set_text_huakuai);
        trackBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.set_text_line_up);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The track is shifted right by half a thumb width so the thumb centre can reach both of
        // its ends.
        canvas.drawBitmap(trackBitmap, thumbWidth / 2, (thumbWidth - trackHeight) / 2, null);
        // Subtracting half the thumb width centres the thumb under the touch point.
        thumbOffset = touchX - thumbWidth / 2;
        if (progressMode) {
            thumbOffset = clampOffset(thumbOffset);
            // With trackWidth 300 and an offset of 150 this gives 50.
            progressPercent = thumbOffset * 100 / trackWidth;
            // onIndexSelected fires on every redraw while the finger is down; onIndexChanged fires
            // once after release.
            if (touching && lightChangeListener != null) {
                lightChangeListener.onIndexSelected(progressPercent);
            } else if (released && lightChangeListener != null) {
                released = false;
                lightChangeListener.onIndexChanged(progressPercent);
            }
        } else if (touching) {
            thumbOffset = clampOffset(thumbOffset);
        } else {
            thumbOffset = snapToSection(thumbOffset);
            if (released && textChangeListener != null) {
                released = false;
                textChangeListener.onValueChanged(statusIndex);
            }
        }
        canvas.drawBitmap(thumbBitmap, thumbOffset, 0, null);
    }

    /**
     * Keeps the offset within 0..trackWidth.
     */
    private int clampOffset(int offset) {
        if (offset <= 0) {
            offset = 0;
        } else if (offset > trackWidth) {
            offset = trackWidth;
        }
        return offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden: width is track plus one thumb, leaving half a
        // thumb on each side, and height is the thumb height.
        setMeasuredDimension(trackBitmap.getWidth() + thumbBitmap.getWidth(), thumbBitmap.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached sizes used by onDraw and snapToSection are refreshed only here, so a track
        // replaced through setBackBitmap reaches these fields at the next size change.
        trackWidth = trackBitmap.getWidth();
        trackHeight = trackBitmap.getHeight();
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed and only the x position is stored; the thumb position and
        // callbacks are worked out in the redraw that invalidate triggers.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                released = false;
                touchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                released = true;
                touchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Both branches decode the same resource; only the mode flag differs.
     */
    public void setBackBitmap(int ResId, boolean progressMode) {
        this.progressMode = progressMode;
        if (progressMode) {
            trackBitmap = BitmapFactory.decodeResource(getResources(), ResId);
        } else {
            trackBitmap = BitmapFactory.decodeResource(getResources(), ResId);
        }
    }

    public void setOnStatueTextChangedListener(ValueChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setOnstatueLightChangeListener(IndexListener lightChangeListener) {
        this.lightChangeListener = lightChangeListener;
    }

    public void setProgress(int progress) {
        // The inverse of onDraw's offset formula: half a thumb width is added back so that
        // onDraw's subtraction leaves progress percent of the track, e.g. 50 on a 300-pixel track
        // gives an offset of 150.
        touchX = (trackBitmap.getWidth() * progress) / 100 + thumbBitmap.getWidth() / 2;
        invalidate();
    }

    public void setTypefaceSlid(int index){
        // Writes the stop position straight into touchX; released is not set, so in stepped mode
        // the redraw snaps the thumb without calling a listener.
        switch (index) {
            case 0:
                touchX = trackBitmap.getWidth() / 3 * 0 ;
                break;
            case 1:
                touchX = trackBitmap.getWidth() / 3 * 1 ;
                break;
            case 2:
                touchX = trackBitmap.getWidth() / 3 * 2 ;
                break;
            case 3:
                touchX = trackBitmap.getWidth() / 3 * 3 ;
                break;
        }
        invalidate();
    }
}
