/*
 * Keeps parallel arrays of listeners and icon resources, set through any of several alias setters.
 * build() turns them into image views inside the ll_actionbar_right layout of the support action
 * bar's custom view. If that custom view is missing, it searches the window's decor view instead.
 * A tap reaches the listener at the same index, and only while actions are enabled. The menu state
 * is a boolean that starts expanded. Expanding and collapsing show or hide the icon row and report
 * the in-between and final positions to one listener. Edit mode switches the right text between
 * the finish and edit labels and shows or hides the left text.
 */
package net.ralrador.social.comm.manager;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrador.social.R;

/**
 * The action bar of a screen: its right-hand action icons, each with its listener (paired by
 * index), the edit and cancel buttons, and the menu of actions that opens and closes.
 * The action bar's custom view (layout action_med_bar_title) holds the views.
 */
public class ActivityHelper {

    /** An action icon was tapped. */
    public interface ActionBarListener {
        void onClick();
    }

    /**
     * The menu of actions changed state: 1 opening, 2 open, 3 closing, 0 closed.
     */
    public interface ToolbarPositionListener {
        /**
         * Default no-op, so a screen overrides only the callback it needs; both callbacks receive
         * the same value.
         */
        default void onPositionChanged(int position) {
        }

        default void onStateChanged(int state) {
        }
    }

    private final Activity activity;
    /**
     * When false, build() returns at once, so a helper made with the one-argument constructor
     * never adds icons.
     */
    private final boolean hasActions;
    /**
     * Starts as an empty array, not null, so the tap check works before any setter runs.
     */
    private ActionBarListener[] listeners = new ActionBarListener[0];
    private int[] icons = new int[0];
    /**
     * Filled only by build(). Until then, setIcon changes only the array and hideShareEntry does
     * nothing.
     */
    private ImageView[] iconViews = new ImageView[0];
    private ToolbarPositionListener positionListener;
    /**
     * Read at tap time, so disabling also affects icons that are already built.
     */
    private boolean actionsEnabled = true;
    /**
     * Starts true, so the first collapseMenu acts and a first expandMenu does nothing.
     */
    private boolean menuExpanded = true;

    public ActivityHelper(Activity activity) {
        this(activity, false);
    }

    /**
     * @param hasActions the screen shows action icons, set with the listeners and icons below
     */
    public ActivityHelper(Activity activity, boolean hasActions) {
        this.activity = activity;
        this.hasActions = hasActions;
    }

    private View customView() {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && actionBar.getCustomView() != null) {
                return actionBar.getCustomView();
            }
        }
        // The fallback searches the whole window by id, so it can also find views outside the
        // action bar.
        return activity.getWindow().getDecorView();
    }

    private LinearLayout actionsLayout() {
        // Null when no view has this id; build() and setVisible check for it.
        return (LinearLayout) customView().findViewById(R.id.ll_actionbar_right);
    }

    // listeners, paired with the icons by index

    public void setListeners(ActionBarListener... listeners) {
        // Null becomes an empty array. The array is stored as passed, so later changes the caller
        // makes to it are seen on the next tap.
        this.listeners = listeners != null ? listeners : new ActionBarListener[0];
    }

    public void setActionBarListeners(ActionBarListener[] listeners) {
        setListeners(listeners);
    }

    public void setActionListeners(ActionBarListener[] listeners) {
        setListeners(listeners);
    }

    public void setMenuClickListeners(ActionBarListener[] listeners) {
        setListeners(listeners);
    }

    public void setRightListeners(ActionBarListener[] listeners) {
        setListeners(listeners);
    }

    public void setActions(ActionBarListener[] listeners) {
        setListeners(listeners);
    }

    public void setMenuItems(ActionBarListener[] listeners) {
        setListeners(listeners);
    }

    // icons

    public void setIcons(int... icons) {
        // Null becomes empty. The number of icons, not of listeners, decides how many views
        // build() creates.
        this.icons = icons != null ? icons : new int[0];
    }

    public void setActionBarIcons(int[] icons) {
        setIcons(icons);
    }

    public void setActionBarImages(int[] icons) {
        setIcons(icons);
    }

    public void setActionIcons(int[] icons) {
        setIcons(icons);
    }

    public void setMenuIcons(int[] icons) {
        setIcons(icons);
    }

    public void setRightIcons(int[] icons) {
        setIcons(icons);
    }

    /**
     * Changes the icon of the collect action: the second one, or the only one.
     */
    public void setIcon(int resId) {
        if (icons.length == 0) {
            return;
        }
        // Index 1 when there are two or more icons, else 0. With icons {share, collect, more} the
        // collect icon changes; with a single icon, that one changes.
        int index = Math.min(1, icons.length - 1);
        icons[index] = resId;
        // Before build() there are no views yet, so only the array changes, and a later build()
        // shows the new icon.
        if (index < iconViews.length) {
            iconViews[index].setImageResource(resId);
        }
    }

    public void setCollectionIcon(int resId) {
        setIcon(resId);
    }

    public void setActionIcon(int resId) {
        setIcon(resId);
    }

    public void setRightIcon(int resId) {
        setIcon(resId);
    }

    public void setDrawables(int resId) {
        setIcon(resId);
    }

    public void setImages(int resId) {
        setIcon(resId);
    }

    public void setPositionListener(ToolbarPositionListener listener) {
        positionListener = listener;
    }

    public void setOnPositionChangeListener(ToolbarPositionListener listener) {
        positionListener = listener;
    }

    // building

    /**
     * Puts the action icons into the action bar, each calling its listener.
     */
    public void build() {
        LinearLayout layout = actionsLayout();
        if (!hasActions || layout == null) {
            return;
        }
        // Clearing first makes repeated builds, through any alias such as init, setup or show,
        // replace the icons instead of adding copies.
        layout.removeAllViews();
        iconViews = new ImageView[icons.length];
        // Each icon is as wide as this dimension and as tall as the row.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.app_actionbar_icon_size);
        for (int i = 0; i < icons.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            ImageView view = new ImageView(activity);
            view.setImageResource(icons[i]);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing or null listener makes the tap do nothing, so fewer listeners than
                    // icons is allowed.
                    if (actionsEnabled && index < listeners.length && listeners[index] != null) {
                        listeners[index].onClick();
                    }
                }
            });
            layout.addView(view, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
            iconViews[i] = view;
        }
        // Made visible again in case hideRightIcons or collapseMenu hid the row earlier.
        layout.setVisibility(View.VISIBLE);
    }

    public void init() {
        build();
    }

    public void initActionBar() {
        build();
    }

    public void initialize() {
        build();
    }

    public void initMenu() {
        build();
    }

    public void setup() {
        build();
    }

    public void setupStatusBar() {
        build();
    }

    public void show() {
        build();
    }

    // the action bar and its items

    public void hide() {
        hideActionBar();
    }

    public void hideActionBar() {
        // Only a support action bar is hidden; for any other activity the call does nothing.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
    }

    public void showActionBar() {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
    }

    public void showRightIcons() {
        setVisible(actionsLayout(), true);
    }

    public void hideRightIcons() {
        setVisible(actionsLayout(), false);
    }

    public void hideActionItems() {
        hideRightIcons();
    }

    /** Hides the first action, the share entry. */
    public void hideShareEntry() {
        if (iconViews.length > 0) {
            // Has an effect only after build(), and a later build() creates a new, visible view.
            iconViews[0].setVisibility(View.GONE);
        }
    }

    public void disableActions() {
        actionsEnabled = false;
    }

    public void enableActions() {
        actionsEnabled = true;
    }

    public void expandMenu() {
        if (!menuExpanded) {
            // Reports 1 and then 2 around showing the row; collapseMenu reports 3 and then 0. Both
            // return at once when already in that state, so repeated calls notify nothing.
            notifyPosition(1);
            showRightIcons();
            menuExpanded = true;
            notifyPosition(2);
        }
    }

    public void collapseMenu() {
        if (menuExpanded) {
            notifyPosition(3);
            hideRightIcons();
            menuExpanded = false;
            notifyPosition(0);
        }
    }

    private void notifyPosition(int position) {
        if (positionListener != null) {
            // Each position goes to both callbacks, in this order.
            positionListener.onPositionChanged(position);
            positionListener.onStateChanged(position);
        }
    }

    // edit mode: the right text is the edit button, the left text the cancel button

    public void showEditButton() {
        setVisible(customView().findViewById(R.id.tv_right), true);
    }

    public void hideEditButton() {
        setVisible(customView().findViewById(R.id.tv_right), false);
    }

    public void showCancelButton() {
        setVisible(customView().findViewById(R.id.tv_left), true);
    }

    public void hideCancelButton() {
        setVisible(customView().findViewById(R.id.tv_left), false);
    }

    public void startEditMode() {
        // The right text becomes the finish label and the cancel text appears; stopEditMode
        // reverses both. The right text's own visibility is left as it was.
        TextView right = (TextView) customView().findViewById(R.id.tv_right);
        if (right != null) {
            right.setText(R.string.app_finish);
        }
        showCancelButton();
    }

    public void stopEditMode() {
        TextView right = (TextView) customView().findViewById(R.id.tv_right);
        if (right != null) {
            right.setText(R.string.app_edit);
        }
        hideCancelButton();
    }

    private static void setVisible(View view, boolean visible) {
        // A view that was not found is skipped without error.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
