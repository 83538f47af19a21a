package net.ralrador.social.comm.widget.indicator;

import android.content.Context;

/**
 * The line a {@link ScrollIndicatorView} draws under its selected tab: a colour, a height and a width (0: the tab's
 * width).
 */
public class ColorBar {
    private final Context context;
    private final int color;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.context = context;
        this.color = color;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    int getColor() {
        return color;
    }

    int getHeight() {
        return height;
    }

    /** The width of the bar under a tab of the given width. */
    int getWidth(int tabWidth) {
        return width > 0 ? Math.min(width, tabWidth) : tabWidth;
    }
}
