/*
 * A seek bar that draws markers at given times on its track and reacts to presses on them.
 * setTimeMarks stores the marks and builds one placeholder Rect per mark. onDraw turns each mark's
 * time into a pixel x, saves that point on the mark and draws it. findMarkIndexAt hit-tests the
 * press point recorded by onTouchEvent against those saved points, so hit tests only work after a
 * draw. The bar listens to its own changes, forwards them to a MarkListener and holds progress
 * back when a press on a mark would make it jump.
 */
package net.ralrador.social.media.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.ArrayList;

import net.ralrador.social.media.R;
import net.ralrador.social.media.video.entity.TimeMark;

public class MarkSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    MarkListener listener;
    /**
     * setTimeMarks stores the caller's list by reference, without copying. While markable is set,
     * markRects must hold an entry for each index of this list before onDraw runs.
     */
    private ArrayList<TimeMark> timeMarks = new ArrayList<>();
    private Paint paint;
    private ArrayList<Rect> markRects = new ArrayList<>();
    /**
     * Pixels per progress unit, recomputed on each draw. It stays 0 until max is non-zero, and
     * while it is 0 no mark is placed or drawn.
     */
    private float scale = 0;
    /**
     * Last accepted progress; the jump guard in onProgressChanged measures against it and is off
     * while it is 0.
     */
    private int lastProgress;

    //config------------------
    private boolean markable;
    private boolean markClickable;
    private int bookmarkColor;
    private int bookmarkWidth;
    private int bookmarkShape;
    /**
     * Only MILSECOND widens the jump tolerance to 1000; HOUR, MINUTE and SECOND all use 1.
     */
    private TimeUnit timeUnit = TimeUnit.SECOND;
    //touch------------------
    float downX, downY;

    /**
     * Reads color (default 0), stroke width (default 2) and shape (default 0) before initPaint,
     * because initPaint copies these values into the paint.
     */
    public MarkSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.BookmarkSeekbar, 0, 0);
        bookmarkColor = ta.getColor(R.styleable.BookmarkSeekbar_bookmark_color, 0);
        bookmarkWidth = ta.getInt(R.styleable.BookmarkSeekbar_bookmark_width, 2);
        bookmarkShape = ta.getInt(R.styleable.BookmarkSeekbar_bookmark_shape, 0);
        ta.recycle();
        initPaint();
    }


    /**
     * Color, width and shape stay 0 here, so marks use a paint with color 0 and stroke width 0.
     */
    public MarkSeekBar(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(bookmarkColor);
        paint.setStrokeWidth(bookmarkWidth);
        // The bar supports one change listener, and this takes that slot. Other code should use
        // setSeekBarListener, since replacing this listener would stop both forwarding and the
        // jump guard.
        setOnSeekBarChangeListener(this);
    }

    /**
     * find if current down point is on one of marks
     *
     * @return index of marks
     */
    private int findMarkIndexAt() {
        // The hit box runs from 20 px before to 35 px past the mark's saved point on each axis,
        // with the bounds excluded. For example, a mark at (100, 30) matches a press with x
        // between 80 and 135 and y between 10 and 65. Marks whose x is 0 or less are skipped, the
        // first match wins, and the result is -1 while markable is off.
        int index = -1;
        if (markable && timeMarks != null) {
            for (int i = 0; i < timeMarks.size(); i++) {
                TimeMark mark = timeMarks.get(i);
                //found mark
                if (mark.getX() > 0 && downX > mark.getX() - 20 && downX < mark.getX() + 35 && downY > mark.getY() - 20 && downY < mark.getY() + 35) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * reset the offset of start touch point
     */
    private void resetTouch() {
        downX = 0;
        downY = 0;
    }

    /**
     * clear all marks
     */
    public void clearMarks() {
        // timeMarks may be the caller's own list, so this also empties that list.
        timeMarks.clear();
        markRects.clear();
    }

    /**
     * calculate marks location
     */
    public void buildMarkRects() {
        // This appends without clearing, so callers must empty markRects first, as setTimeMarks
        // does, to keep one Rect per mark.
        if (timeMarks != null) {
            for (int i = 0; i < timeMarks.size(); i++) {
                markRects.add(new Rect(0, 0, 0, 0));
            }
            invalidate();
        }
    }

    @SuppressWarnings("unused")
    public int getBookmarkWidth() {
        return bookmarkWidth;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (markable) {
            int max = getMax();
            //draw marks
            int paddingStart = getPaddingStart();
            int paddingEnd = getPaddingEnd();
            if (max != 0) {
                // Example: width 1000 with 20 px padding on each side and max 240 gives 960 / 240
                // = 4 px per unit, so a mark at time 60 lands at x = 20 + 60 * 4 = 260.
                scale = (getWidth() - paddingStart - paddingEnd) / (float) max;
            }
            for (int i = 0; i < timeMarks.size(); i++) {
                // Nothing moves these Rects away from zero, so the check below passes on every
                // draw and each mark is placed and drawn again. The mark time is scaled directly,
                // so it must be in the same unit as progress.
                Rect rect = markRects.get(i);
                //if has't calculate location
                if (rect.left == 0 && rect.right == 0 && scale != 0) {
                    //calculate location by time
                    float y = getHeight() / 2;
                    float x = paddingStart + timeMarks.get(i).getTimeMilsec() * scale;
                    timeMarks.get(i).setX((int) x);
                    timeMarks.get(i).setY((int) y);
                    // Shape 1 draws a circle of radius 2. Shape 0 and any other value draw a 12 px
                    // wide, zero-height rounded rect from the mark's x.
                    switch (bookmarkShape) {
                        case 0:
                            canvas.drawRoundRect(new RectF(x, y, x + 12, y), 0, 10, paint);
                            break;
                        case 1:
                            canvas.drawCircle(x, y, 2, paint);
                            break;
                        default:
                            canvas.drawRoundRect(new RectF(x, y, x + 12, y), 0, 10, paint);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener sees every raw value, including any that the guard below then reverts.
        if (listener != null) {
            listener.onProgressChanged(seekBar, progress, fromUser);
        }
        //prevent change by touch
        int second;
        if (timeUnit == TimeUnit.MILSECOND) {
            second = 1000;
        } else {
            second = 1;
        }
        // Progress is reverted when it moved by more than the tolerance, marks are clickable and
        // the press point lies on a mark. In SECOND, a last value of 50 and a new value of 80
        // during a press on a mark gives 80 > 51, so progress returns to 50. In MILSECOND, a move
        // from 50000 to 50800 is within 1000 and is kept.
        if (lastProgress > 0 && (progress < lastProgress - second || progress > lastProgress + second)
                && markClickable && findMarkIndexAt() > -1) {
            seekBar.setProgress(lastProgress);
        } else {
            seekBar.setProgress(progress);
            lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTracking(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTracking(seekBar);
        }
        // This clears the press point so the next guard check does not reuse this press.
        resetTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts only if the finger moved less than 10 px on both axes between down
                // and up. Progress goes back to the last accepted value before the listener hears
                // of the mark.
                if (markClickable) {
                    //found pressed mark
                    if (timeMarks != null && Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10) {
                        int index = findMarkIndexAt();
                        if (index > -1) {
                            setProgress(lastProgress);
                            if (listener != null) {
                                listener.onMarkSelected(timeMarks.get(index));
                            }
                        }
                    }

                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * do markable
     *
     * @param markable true of false
     */
    @SuppressWarnings("unused")
    public void setMarkAble(boolean markable) {
        // This is not applied until the next draw, because nothing here invalidates the view. It
        // also gates findMarkIndexAt.
        this.markable = markable;
    }

    /**
     * allow click mark,and check progress
     *
     * @param markClickable ture of false
     */
    public void setMarkClickable(boolean markClickable) {
        this.markClickable = markClickable;
    }

    @SuppressWarnings("unused")
    public void setSeekBarListener(MarkListener listener) {
        this.listener = listener;
    }

    public void setTimeMarks(ArrayList<TimeMark> timeMarks) {
        // Null or empty lists are ignored, so this cannot remove marks; clearMarks does that.
        if (timeMarks != null && timeMarks.size() > 0) {
            // A different list empties the previously held one through clearMarks. The same list
            // only drops its Rects before they are rebuilt.
            if (timeMarks != this.timeMarks) {
                clearMarks();
            } else {
                markRects.clear();
            }
            this.timeMarks = timeMarks;
            buildMarkRects();
        }
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public interface MarkListener {
        void onStartTracking(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onMarkSelected(TimeMark mark);

        void onStopTracking(SeekBar seekBar);

    }

    public enum TimeUnit {
        HOUR,
        MINUTE,
        SECOND,
        MILSECOND
    }
}
