/*
 * A clickable FrameLayout that shows an optional background and wraps one content view. It is
 * built either directly or through the nested Builder. The Builder keeps the layout settings,
 * background and content between calls. It hands each button it builds its own copies of the
 * layout params, so buttons never share a params object.
 */
package net.ralrador.social.comm.animation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One button of a {@link FloatingActionMenu}: a background with a content view (an icon) inside.
 */
public class SubActionButton extends FrameLayout {

    /**
     * layoutParams is applied as given. A null background leaves the view without one, and a null
     * contentView yields an empty button.
     */
    public SubActionButton(Activity activity, FrameLayout.LayoutParams layoutParams, Drawable backgroundDrawable,
                           View contentView, FrameLayout.LayoutParams contentParams) {
        super(activity);
        setLayoutParams(layoutParams);
        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        }
        if (contentView != null) {
            // A View can have only one parent, and addView throws if it already has one. So the
            // content is first taken out of wherever it sits, for example an earlier button built
            // from the same Builder.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // Without content params, the content fills the button in both directions.
            addView(contentView, contentParams != null ? contentParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setClickable(true);
    }

    /** Collects the parts of a button; build() may be called again after another setContentView. */
    public static class Builder {
        private final Activity activity;
        private FrameLayout.LayoutParams layoutParams;
        private Drawable backgroundDrawable;
        private View contentView;
        private FrameLayout.LayoutParams contentParams;

        public Builder(Activity activity) {
            this.activity = activity;
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams params) {
            layoutParams = params;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            backgroundDrawable = drawable;
            return this;
        }

        public Builder setContentView(View contentView, FrameLayout.LayoutParams params) {
            this.contentView = contentView;
            contentParams = params;
            return this;
        }

        public SubActionButton build() {
            // Only width, height, gravity and the four margins are copied, into a new object on
            // each build, so changing one button's params cannot move another.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height, layoutParams.gravity);
            params.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            FrameLayout.LayoutParams content = null;
            if (contentParams != null) {
                content = new FrameLayout.LayoutParams(contentParams.width, contentParams.height, contentParams.gravity);
                content.setMargins(contentParams.leftMargin, contentParams.topMargin, contentParams.rightMargin, contentParams.bottomMargin);
            }
            return new SubActionButton(activity, params, backgroundDrawable, contentView, content);
        }
    }
}
