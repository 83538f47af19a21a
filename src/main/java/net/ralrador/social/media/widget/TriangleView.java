/*
 * Draws a filled triangle with its base along the top edge and its tip at the bottom center, in
 * the color from the Triangle line_color attribute (black by default). A side with zero width or
 * height falls back to 20 px.
 */
package net.ralrador.social.media.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import net.ralrador.social.media.R;

public class TriangleView extends View {
    int lineColor;


    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.Triangle, 0, 0);
        lineColor = ta.getInt(R.styleable.Triangle_line_color, Color.BLACK);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获得画布的宽高
        int width = 20;
        int height = 20;
        if (getWidth() > 0) {
            width = getWidth();
        }
        if (getHeight() > 0) {
            height = getHeight();
        }
        // A new Paint per draw keeps the default fill style, so the closed path is filled rather
        // than outlined.
        Paint mPaint = new Paint();
        mPaint.setColor(lineColor);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width / 2, height);
        path.lineTo(width, 0);
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
