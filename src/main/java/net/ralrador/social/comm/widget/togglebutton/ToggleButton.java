/*
 * Draws its whole look from toggleOn: the track colour, the side the spot sits on and, when
 * disabled, a half-transparent track. A click on the view calls toggle, which flips the state,
 * redraws and reports the new state; the setters only set the state and redraw. The click listener
 * is installed in the constructor, so setting another one with setOnClickListener stops taps from
 * toggling.
 */
package net.ralrador.social.comm.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch: a rounded track with a round spot, green and to the right when on. A tap toggles it and tells the
 * listener; setToggleOn()/setToggleOff() set it without telling.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#4EBA6F");
    private static final int OFF_COLOR = Color.parseColor("#DADBDA");
    private static final int SPOT_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }


    public void toggle() {
        // The listener hears the new state after the redraw has been requested.
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    /**
     * There is no listener call, so a state set from code does not come back as a user change.
     */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50x30 dp (100x60 px at density 2) unless the parent fixes or caps the size.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, width, height);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        if (!isEnabled()) {
            // setColor resets the alpha each time, so the dimming lasts only for the track; the
            // white spot is still drawn opaque.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At least 2 px of track shows around the spot: a 60 px tall view gives a border of 4 and
        // a spot radius of 26.
        float border = Math.max(2, height / 15);
        float spotRadius = radius - border;
        // When on, the spot's centre sits one track radius in from the right end; when off, one
        // radius in from the left.
        float spotX = toggleOn ? width - radius : radius;
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(spotX, radius, spotRadius, paint);
    }
}
