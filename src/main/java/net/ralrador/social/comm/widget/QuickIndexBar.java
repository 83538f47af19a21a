/*
 * Draws 27 labels in equal cells down the view's height and maps a touch's y position to the cell
 * under it. onTouchEvent keeps that cell in touchIndex, which onDraw uses to bold the label.
 * Lifting or cancelling resets touchIndex to -1, so no label stays bold.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index at the side of a list: touching or sliding over a letter tells the listener that letter
 * ("#" first, then A to Z), once each time the touched letter changes.
 */
public class QuickIndexBar extends View {

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private OnLetterUpdateListener listener;
    /**
     * -1 means no letter is touched; after a reset, the first touch of a new gesture reports even
     * the letter reported last.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Each letter gets an equal share of the height: a bar 270 px high gives 10 px per cell.
     */
    private float cellHeight() {
        return getHeight() / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            float x = (getWidth() - paint.measureText(letter)) / 2;
            // Baseline that centres the glyph's bounds in cell i: with 10 px cells and a glyph 8
            // px high, letter i sits at 10*i + 9.
            float y = cellHeight * i + (cellHeight + bounds.height()) / 2;
            paint.setFakeBoldText(i == touchIndex);
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The max with 1 keeps a view without a height from dividing by zero. For example,
                // y = 25 with 10 px cells gives index 2, "B"; indexes outside 0 to 26 are dropped,
                // and an unchanged index reports nothing.
                int index = (int) (event.getY() / Math.max(1f, cellHeight()));
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                break;
        }
        // Always consumes the event, so the bar keeps getting the move and up events of the
        // gesture.
        return true;
    }
}
