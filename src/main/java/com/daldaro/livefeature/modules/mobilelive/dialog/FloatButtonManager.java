/*
 * Adds a floating overlay to an Activity's content frame or a Fragment view's parent: a back
 * button plus up to four optional right-hand buttons. The constructor inflates the overlay, looks
 * up the four right-button stubs and attaches the overlay to the host container.
 * setRightButtonListeners must run before setRightButtonIcons, because only it inflates the right
 * buttons from their stubs. The show and hide methods then toggle visibility, skipping slots that
 * were never inflated. Clicks on the back button are forwarded to the host activity's back
 * handling.
 */
package com.daldaro.livefeature.modules.mobilelive.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldaro.base.BaseAutoActivity;
import com.daldaro.livefeature.R;

/**
 * 悬浮按钮的管理
 */

public class FloatButtonManager implements View.OnClickListener {

    private View rootView;
    private RelativeLayout backButton;
    private LinearLayout rightButtonContainer;
    /**
     * Fixed at four slots, matching the four stub ids looked up in the constructor; each stub can
     * be inflated only once, after which its slot in rightButtons holds the result.
     */
    private ViewStub[] rightButtonStubs = new ViewStub[4];
    /**
     * A slot stays null until setRightButtonListeners inflates it, so every show/hide pass must
     * tolerate null entries.
     */
    private RelativeLayout[] rightButtons = new RelativeLayout[4];
    private Context context;
    private boolean buttonsShown = true;

    public boolean enabled = true;

    public FloatButtonManager(Object closeActivity) {
        ViewGroup outside;
        if (closeActivity instanceof Activity) {
            Activity activity = (Activity) closeActivity;
            this.context = activity;
            outside = (ViewGroup) activity.findViewById(android.R.id.content);
        } else if (closeActivity instanceof Fragment) {
            Fragment fragment = (Fragment) closeActivity;
            this.context = fragment.getActivity();
            // The overlay is attached to the parent of the fragment's view, so the fragment must
            // already have created its view when this constructor runs.
            if (fragment.getView() == null) {
                throw new IllegalArgumentException("the argument's type must be Fragment or Activity include view");
            }
            outside = (ViewGroup) fragment.getView().getParent();
        } else {//这俩不是，就直接崩
            throw new IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)");
        }
        // Inflated without a parent and added to the host container only at the end, so it is laid
        // out on top of the content already there.
        rootView = LayoutInflater.from(context).inflate(R.layout.livefeature_comm_manager_float_button, null);
        backButton = (RelativeLayout) rootView.findViewById(R.id.fab_back);
        rightButtonContainer = (LinearLayout) rootView.findViewById(R.id.ll_right_button);
        rightButtonStubs[0] = (ViewStub) rootView.findViewById(R.id.fab_right1);
        rightButtonStubs[1] = (ViewStub) rootView.findViewById(R.id.fab_right2);
        rightButtonStubs[2] = (ViewStub) rootView.findViewById(R.id.fab_right3);
        rightButtonStubs[3] = (ViewStub) rootView.findViewById(R.id.fab_right4);
        // Only the back button uses this class as its listener; right buttons get per-slot
        // listeners in setRightButtonListeners.
        backButton.setOnClickListener(this);
        outside.addView(rootView);
    }

    private void showButton(RelativeLayout button) {
        // isShown is also false when an ancestor is hidden, so this can set VISIBLE on a button
        // that is already VISIBLE itself, which has no effect.
        if (button != null && !button.isShown()) {
            button.setVisibility(View.VISIBLE);
        }
    }

    private void hideButton(RelativeLayout button) {
        if (button != null) {
            // GONE rather than INVISIBLE, so hidden buttons give up their space in the container.
            button.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏所有右侧按钮
     */
    public void hideRightButtons() {
        for (RelativeLayout btn : rightButtons) {
            hideButton(btn);
        }
    }

    /**
     * 设置右侧按钮的图标
     *
     * @param icons 图标数组
     */
    public void setRightButtonIcons(int[] icons) {
        // Each slot up to icons.length must already be inflated by setRightButtonListeners,
        // because rightButtons[i] is dereferenced directly here.
        int count = icons.length;
        for (int i = 0; i < count; i++) {
            // The icon is expected to be the second child of each inflated button layout.
            ImageView imageView = (ImageView) rightButtons[i].getChildAt(1);
            imageView.setImageResource(icons[i]);
        }
    }

    /**
     * 设置右侧按钮的监听器
     *
     * @param listeners 监听器数组，为{@code null}的项点击无响应
     */
    public void setRightButtonListeners(final FloatButtonListener[] listeners) {
        // At most four listeners fit, since rightButtons has four slots. Slots at or beyond
        // listeners.length are left as they were.
        int count = listeners.length;
        for (int i = 0; i < count; i++) {
            if (rightButtons[i] == null) {
                // On first use the stub is inflated and given a stock platform icon until
                // setRightButtonIcons replaces it.
                rightButtons[i] = (RelativeLayout) rightButtonStubs[i].inflate();
                ImageView imageView = (ImageView) rightButtons[i].getChildAt(1);
                imageView.setImageResource(android.R.drawable.ic_dialog_email);
            } else {
                // A button inflated by an earlier call is made visible again in case it was hidden
                // since.
                rightButtons[i].setVisibility(View.VISIBLE);
            }

            // The listeners array is captured by reference and read at click time, so a null entry
            // makes that button's click do nothing.
            final int index = i;
            rightButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onClick();
                    }
                }
            });
        }
    }

    public void showRightButtons() {
        for (RelativeLayout btn : rightButtons) {
            showButton(btn);
        }
    }

    public void hideBackButton() {
        hideButton(backButton);
    }

    public void showBackButton() {
        showButton(backButton);
    }

    public static interface FloatButtonListener {
        void onClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_back) {
            ((BaseAutoActivity) context).onBackPressed();
        }
    }

}
