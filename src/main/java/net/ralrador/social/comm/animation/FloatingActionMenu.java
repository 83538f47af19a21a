/*
 * Lays out and animates a small arc menu. A Builder gathers the container, background, action
 * view, sub-action views, radius and angles, and build() falls back to the activity's content
 * frame for the container. open() places each sub-action view in the container on the arc around
 * the action view's centre and, when animated, slides it out from that centre while fading it in;
 * close() runs the reverse and removes the views, telling a listener when the last one is gone.
 * The open flag is the only state kept between calls and guards both directions.
 */
package net.ralrador.social.comm.animation;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of sub-action buttons that opens in an arc around an action view (the publish tab): a tap on the action
 * view opens or closes it; while open, a background view is shown behind the buttons. The buttons are laid into a
 * container, at the given radius from the action view's centre, between the start and end angles (degrees,
 * clockwise from the right, so 270 is straight up).
 */
public class FloatingActionMenu {
    /**
     * Length in milliseconds of each slide-and-fade, used by both open and close.
     */
    private static final long ANIMATION_DURATION = 300L;

    public interface OnCloseListener {
        void onClosed();
    }

    /** Names the page that was showing when the menu was used. */
    public interface PagePathProvider {
        String getPagePath();
    }

    private final FrameLayout container;
    private final View background;
    private final View actionView;
    private final List<View> subActionViews;
    private final int radius;
    private final int startAngle;
    private final int endAngle;
    /**
     * Set as soon as open() or close() starts, not when the animations end, so a toggle during an
     * animation goes the other way at once.
     */
    private boolean open;
    private PagePathProvider pagePathProvider;

    private FloatingActionMenu(Builder builder) {
        container = builder.container;
        background = builder.background;
        actionView = builder.actionView;
        // The menu keeps the builder's own list, so views added to the builder after build() are
        // laid out on the next open.
        subActionViews = builder.subActionViews;
        radius = builder.radius;
        startAngle = builder.startAngle;
        endAngle = builder.endAngle;
        // The background starts hidden and is shown only while the menu is open.
        if (background != null) {
            background.setVisibility(View.GONE);
        }
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the action view always animates.
                    toggle(true);
                }
            });
        }
    }

    public void setPagePathProvider(PagePathProvider provider) {
        pagePathProvider = provider;
    }

    /** The page that is showing, as the provider names it (null without a provider). */
    public String getPagePath() {
        return pagePathProvider == null ? null : pagePathProvider.getPagePath();
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated, null);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        // Without a container nothing can be laid out, so open stays false and the call does
        // nothing.
        if (open || container == null) {
            return;
        }
        open = true;
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
        container.setVisibility(View.VISIBLE);
        int[] center = actionViewCenter();
        int count = subActionViews.size();
        for (int i = 0; i < count; i++) {
            View view = subActionViews.get(i);
            ViewGroup.LayoutParams source = view.getLayoutParams();
            // Measured with no limits so views without a fixed size get their natural size; a
            // positive width or height in the view's own layout params wins over the measurement.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = source != null && source.width > 0 ? source.width : view.getMeasuredWidth();
            int height = source != null && source.height > 0 ? source.height : view.getMeasuredHeight();
            // Views are spread evenly from the start to the end angle, and a single view sits at
            // the start angle. Example: defaults 180 to 270, three views, radius 100, centre (500,
            // 800): angles 180, 225 and 270 give centres (400, 800), (429, 729) and (500, 700).
            double angle = Math.toRadians(count == 1 ? startAngle
                    : startAngle + (endAngle - startAngle) * i / (double) (count - 1));
            int x = center[0] + (int) Math.round(radius * Math.cos(angle));
            int y = center[1] + (int) Math.round(radius * Math.sin(angle));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            // Margins put the view's centre on the arc point; when a size is still 0 the params
            // use WRAP_CONTENT and the margin places that edge on the point instead.
            params.leftMargin = x - width / 2;
            params.topMargin = y - height / 2;
            // A view can have only one parent, so it is taken from wherever it is before being
            // added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, params);
            if (animated) {
                // The view starts at the action view's centre, invisible, and glides out to its
                // place on the arc.
                view.setTranslationX(center[0] - x);
                view.setTranslationY(center[1] - y);
                view.setAlpha(0f);
                view.animate().translationX(0).translationY(0).alpha(1f).setDuration(ANIMATION_DURATION).start();
            }
        }
    }

    /** Closes the menu; the listener is told once the buttons are gone (at once when not animated or not open). */
    public void close(boolean animated, final OnCloseListener listener) {
        // Closing a closed menu still calls the listener, so a caller waiting for it is not left
        // hanging.
        if (!open) {
            if (listener != null) {
                listener.onClosed();
            }
            return;
        }
        open = false;
        if (background != null) {
            background.setVisibility(View.GONE);
        }
        if (!animated) {
            removeSubActionViews();
            if (listener != null) {
                listener.onClosed();
            }
            return;
        }
        int[] center = actionViewCenter();
        // Held in an array so the end actions can count down one shared value; the listener runs
        // when the last animation ends, or at once for an empty list.
        final int[] remaining = {subActionViews.size()};
        if (remaining[0] == 0 && listener != null) {
            listener.onClosed();
        }
        for (final View view : subActionViews) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Recovers each view's centre from the margins open() set; Math.max turns
            // WRAP_CONTENT's negative width into 0, matching the margins open() used for that
            // case.
            int x = params.leftMargin + Math.max(0, params.width) / 2;
            int y = params.topMargin + Math.max(0, params.height) / 2;
            view.animate().translationX(center[0] - x).translationY(center[1] - y).alpha(0f)
                    .setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            // Translation and alpha are reset so a later open starts from neutral
                            // values, animated or not.
                            view.setTranslationX(0);
                            view.setTranslationY(0);
                            view.setAlpha(1f);
                            if (--remaining[0] == 0 && listener != null) {
                                listener.onClosed();
                            }
                        }
                    }).start();
        }
    }

    private void removeSubActionViews() {
        for (View view : subActionViews) {
            // Running animations are cancelled before removal so none carries on over a view that
            // is being detached.
            view.animate().cancel();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** The centre of the action view, in the container's coordinates. */
    private int[] actionViewCenter() {
        int[] containerLocation = new int[2];
        // Subtracting the two screen positions gives the action view's centre in the container's
        // frame; without an action view the container's own centre is used.
        container.getLocationOnScreen(containerLocation);
        if (actionView == null) {
            return new int[]{container.getWidth() / 2, container.getHeight() / 2};
        }
        int[] actionLocation = new int[2];
        actionView.getLocationOnScreen(actionLocation);
        return new int[]{actionLocation[0] - containerLocation[0] + actionView.getWidth() / 2,
                actionLocation[1] - containerLocation[1] + actionView.getHeight() / 2};
    }

    public static class Builder {
        private final Activity activity;
        private final List<View> subActionViews = new ArrayList<>();
        private int radius;
        /**
         * The default arc is the quarter from the left (180) to straight up (270); the radius
         * defaults to 0, which stacks every view on the centre.
         */
        private int startAngle = 180;
        private int endAngle = 270;
        private FrameLayout container;
        private View background;
        private View actionView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addSubActionView(View subActionView) {
            subActionViews.add(subActionView);
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        /**
         * @param container  where the buttons are laid
         * @param background shown behind the buttons while the menu is open
         * @param actionView opens and closes the menu; the arc is centred on it
         */
        public Builder attachTo(Activity activity, FrameLayout container, View background, View actionView) {
            this.container = container;
            this.background = background;
            this.actionView = actionView;
            return this;
        }

        public FloatingActionMenu build() {
            if (container == null) {
                // Without attachTo(), the buttons go into the activity's content frame, which must
                // be a FrameLayout for this cast.
                container = (FrameLayout) activity.findViewById(android.R.id.content);
            }
            return new FloatingActionMenu(this);
        }
    }
}
