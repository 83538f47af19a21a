/*
 * Draws a dimming overlay over the activity with a clear rectangle around a chosen view. The
 * Builder fills the target, padding, colour and listener fields, then show() adds the overlay to
 * the window's decor view and fades it in. A layout that changes the overlay's bounds recomputes
 * the rectangle from the target's window position. onDraw paints the mask with an even-odd path so
 * the rectangle stays unpainted. Closing fades the overlay out, removes it from its parent, then
 * tells the I-know listener (button close only) and the detached listener.
 */
package net.ralrador.social.comm.guidance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.R;

/**
 * A one-time guide over a screen: the screen is masked except for a rectangle around the target view, with a hint
 * picture beside it and an "I know" button that closes the guide.
 */
public class MaterialShowcaseView extends FrameLayout {
    /**
     * Both the fade-in and the fade-out take 300 ms.
     */
    private static final long FADE_DURATION = 300L;

    /** Told when the user closes the guide with the "I know" button. */
    public interface ClickIKnowListener {
        void iknow();
    }

    private final Activity activity;
    private final int guideType;
    private final boolean dismissOnTouch;
    private final IAnimationFactory animationFactory = new AnimationFactory();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    /**
     * The uncovered area in this overlay's own coordinates; it stays empty until a layout with a
     * target fills it.
     */
    private final RectF targetRect = new RectF();
    /**
     * Null leaves the whole window masked: onDraw adds no hole and updateTargetRect returns at
     * once.
     */
    private View target;
    private boolean fullWidth;
    private int paddingX;
    private int paddingY;
    /**
     * An ARGB colour string; the Builder's setMaskColour replaces it before showing.
     */
    private int maskColour = Color.parseColor("#B3000000");
    private ClickIKnowListener clickIKnowListener;
    private IDetachedListener detachedListener;
    private View hintView;
    private TextView iKnowView;

    /**
     * @param guideType      which guide this is (the screens number theirs)
     * @param dismissOnTouch whether a touch anywhere closes the guide, not only the button
     */
    public MaterialShowcaseView(Activity activity, int guideType, boolean dismissOnTouch) {
        super(activity);
        this.activity = activity;
        this.guideType = guideType;
        this.dismissOnTouch = dismissOnTouch;
        // FrameLayout skips onDraw by default; without this call the mask would never be painted.
        setWillNotDraw(false);
        // Being clickable makes the overlay take every touch instead of the screen below it. A
        // touch closes the guide only when dismissOnTouch is set.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A touch close passes false, so the I-know listener is not told.
                if (MaterialShowcaseView.this.dismissOnTouch) {
                    hide(false);
                }
            }
        });
        hintView = new ImageView(activity);
        ((ImageView) hintView).setImageResource(R.drawable.app_guide_hint);
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iKnowView = new TextView(activity);
        iKnowView.setText(R.string.i_know);
        iKnowView.setTextColor(Color.WHITE);
        iKnowView.setBackgroundResource(R.drawable.app_guide_button);
        iKnowView.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels; at density 2.0 that is 24 px. The button then gets 48 px of
        // padding at the sides and 24 px above and below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        iKnowView.setPadding(padding * 2, padding, padding * 2, padding);
        iKnowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
        addView(iKnowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public int getGuideType() {
        return guideType;
    }

    public void setDetachedListener(IDetachedListener listener) {
        detachedListener = listener;
    }

    /** Moves the uncovered rectangle to a point (its top-left corner), keeping its size. */
    void setTargetPosition(Point point) {
        // offsetTo moves the rectangle without resizing it. A later layout with changed bounds
        // recomputes the rectangle from the target and replaces this position.
        targetRect.offsetTo(point.x, point.y);
        invalidate();
    }

    private void updateTargetRect() {
        if (target == null) {
            return;
        }
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        // Both positions are in window coordinates, so their difference is the target's place
        // inside the overlay. For example, a target at (40, 300) and an overlay at (0, 24) give
        // left 40 and top 276.
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        Rect rect = new Rect((int) left, (int) top, (int) left + target.getWidth(), (int) top + target.getHeight());
        // Full width drops the target's horizontal extent and spans the overlay from 0 to its
        // width.
        if (fullWidth) {
            rect.left = 0;
            rect.right = getWidth();
        }
        // A negative inset grows the rectangle. With paddingX 16 px, a target spanning 40..140
        // becomes 24..156; a negative padding shrinks it instead.
        rect.inset(-paddingX, -paddingY);
        targetRect.set(rect);
        LayoutParams hintParams = (LayoutParams) hintView.getLayoutParams();
        hintParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The hint sits just below the hole, centred horizontally, with its top margin set to the
        // hole's bottom.
        hintParams.topMargin = (int) targetRect.bottom;
        hintView.setLayoutParams(hintParams);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed only when the overlay's bounds change, such as its first layout after show().
        if (changed) {
            updateTargetRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        // Under the even-odd rule the target rectangle is covered by two shapes, so it is left
        // unpainted and forms the hole.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            maskPath.addRect(targetRect, Path.Direction.CW);
        }
        maskPaint.setColor(maskColour);
        canvas.drawPath(maskPath, maskPaint);
    }

    private void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Filling the decor view places the overlay above the activity's content.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // fadeInView sets alpha to 0 before animating, so the overlay never flashes at full
        // opacity.
        animationFactory.fadeInView(this, FADE_DURATION, null);
    }

    private void hide(final boolean byButton) {
        // Removal and the listener calls wait for the end of the fade.
        animationFactory.fadeOutView(this, FADE_DURATION, new IAnimationFactory.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                removeFromWindow(byButton);
            }
        });
    }

    private void removeFromWindow(boolean byButton) {
        // With no parent the removal is skipped, while the listeners below are still called.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (byButton && clickIKnowListener != null) {
            clickIKnowListener.iknow();
        }
        if (detachedListener != null) {
            // Called on every close, by touch or by button, after the overlay has left its parent.
            detachedListener.onShowcaseDetached(this, true);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity, int guideType, boolean dismissOnTouch) {
            showcaseView = new MaterialShowcaseView(activity, guideType, dismissOnTouch);
        }

        /**
         * Uses the fragment's activity, so the fragment must be attached when the builder is made.
         */
        public Builder(Fragment fragment, int guideType, boolean dismissOnTouch) {
            this(fragment.getActivity(), guideType, dismissOnTouch);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        /**
         * @param fullWidth whether the uncovered rectangle spans the screen's width
         * @param paddingX  how far the rectangle reaches past the target on the left and right (negative: inside it)
         * @param paddingY  the same above and below
         */
        public Builder withRectangleShape(boolean fullWidth, int paddingX, int paddingY) {
            float density = showcaseView.getResources().getDisplayMetrics().density;
            showcaseView.fullWidth = fullWidth;
            // Padding is given in dp and stored in px. At density 2.0, paddingX 8 becomes 16 px;
            // the cast drops any fraction.
            showcaseView.paddingX = (int) (paddingX * density);
            showcaseView.paddingY = (int) (paddingY * density);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskColour = maskColour;
            return this;
        }

        public Builder setClickIKnowListener(ClickIKnowListener listener) {
            showcaseView.clickIKnowListener = listener;
            return this;
        }

        /**
         * Shows at once. Target and shape must be set before this, since the first layout reads
         * them.
         */
        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
