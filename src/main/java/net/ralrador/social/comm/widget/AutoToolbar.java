/*
 * A Toolbar that scales its title and subtitle text, and its children, with the auto-layout
 * helper. The constructor resolves each text size once from the toolbar's text appearances and
 * falls back to a theme text appearance, keeping -1 when no pixel size is found. On each measure
 * pass outside the layout editor, the sizes are applied through reflection to the Toolbar's
 * private title views and the children are adjusted, both before the normal measurement.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zhy.autolayout.AutoLayoutInfo;

import java.lang.reflect.Field;

import net.ralrador.social.R;

public class AutoToolbar extends Toolbar {

    private final com.zhy.autolayout.utils.AutoLayoutHelper autoLayoutHelper = new com.zhy.autolayout.utils.AutoLayoutHelper(this);
    /**
     * Sizes in px read from the styles, or -1 when unresolved; -1 means that text size is never
     * set.
     */
    private int titleTextSize;
    private int subtitleTextSize;

    public AutoToolbar(Context context) {
        this(context, null);
    }

    public AutoToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The resource ids read from this array default to the AppCompat toolbar title and
        // subtitle text appearance styles.
        TypedArray toolbar = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, R.style.Widget_AppCompat_Toolbar);
        int titleTextAppearance = toolbar.getResourceId(12, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
        int subtitleTextAppearance = toolbar.getResourceId(13, R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle);

        titleTextSize = resolveTextSize(titleTextAppearance);
        subtitleTextSize = resolveTextSize(subtitleTextAppearance);

        TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppCompatTheme, defStyleAttr, R.style.ThemeOverlay_AppCompat);
        // The theme fallback is resolved the same way, so it can also be -1 and leave a size
        // unset.
        int textAppearance = resolveTextSize(theme.getResourceId(12, R.style.ThemeOverlay_AppCompat_ActionBar));

        if (titleTextSize == -1) titleTextSize = textAppearance;
        if (subtitleTextSize == -1) subtitleTextSize = textAppearance;

        toolbar.recycle();
        theme.recycle();
    }

    private int resolveTextSize(int textAppearance) {
        TypedArray textAppearanceStyle = getContext().obtainStyledAttributes(textAppearance, R.styleable.TextAppearance);
        try {
            TypedValue textSize = textAppearanceStyle.peekValue(0);
            // The result is -1 when DimenUtils.isPxVal rejects the peeked value. Otherwise it is
            // the pixel size, or -1 when the attribute is absent.
            return com.zhy.autolayout.utils.DimenUtils.isPxVal(textSize) ? textAppearanceStyle.getDimensionPixelSize(0, -1) : -1;
        } finally {
            textAppearanceStyle.recycle();
        }
    }

    private void applyTextSizes() {
        // A size is applied only while the title or subtitle text is non-empty, and
        // setToolbarTextSize also skips a text view that is still null.
        if (!TextUtils.isEmpty(getTitle()) && titleTextSize != -1) {
            setToolbarTextSize("mTitleTextView", titleTextSize);
        }

        if (!TextUtils.isEmpty(getSubtitle()) && subtitleTextSize != -1) {
            setToolbarTextSize("mSubtitleTextView", subtitleTextSize);
        }
    }

    // Toolbar keeps its title views in private fields, so they are reached via reflection.
    private void setToolbarTextSize(String textViewName, int size) {
        try {
            Field textView = getClass().getSuperclass().getDeclaredField(textViewName);
            textView.setAccessible(true);
            TextView tv = (TextView) textView.get(this);
            if (tv != null) {
                // The stored px size is rescaled by AutoUtils.getPercentHeightSize and applied in
                // raw pixels, so the TextView does not scale it again by density.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated into the toolbar get LayoutParams that carry auto-layout info, which
        // adjustChildren reads.
        return new AutoToolbar.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // Sizes are applied on every measure, so a title set after construction also gets its
            // size.
            applyTextSizes();
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends Toolbar.LayoutParams implements com.zhy.autolayout.utils.AutoLayoutHelper.AutoLayoutParams {
        private AutoLayoutInfo autoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            autoLayoutInfo = com.zhy.autolayout.utils.AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return autoLayoutInfo;
        }
    }
}
