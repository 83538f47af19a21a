/*
 * Butter Knife binding that assigns SettingActivity's view fields and wires its click handlers.
 * rl_exit is both a field and the click target for exit(); the typeface, cache and about-us rows
 * are click targets only. Each click uses a DebouncingOnClickListener that forwards to the
 * matching activity method. Each clickable view is kept so unbind can remove its listener after
 * nulling every activity field.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.togglebutton.ToggleButton;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These views are stored only so unbind can detach their click listeners.
     */
    private View cacheCleanView;
    private View aboutUsView;
    private View rlExitView;
    private View typefaceView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click listener; the description string names
        // both in the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.rl_exit, "field 'rl_exit' and method 'exit'");
        // castView checks that the found view is a RelativeLayout before assigning it to the
        // field.
        target.rl_exit = Utils.castView(view, R.id.rl_exit, "field 'rl_exit'",
                RelativeLayout.class);
        rlExitView = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap does not
        // reach exit() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls exit(), which passes through the ClickTrack aspect before any popup is
                // shown.
                target.exit();
            }
        });

        // Each findRequiredViewAsType fails binding if the id is absent from the layout or the
        // view is not of the given class.
        target.tv_setting_cache_clean = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_clean, "field 'tv_setting_cache_clean'",
                TextView.class);
        target.tv_setting_versions = Utils.findRequiredViewAsType(source, R.id.tv_setting_versions, "field 'tv_setting_versions'",
                TextView.class);
        target.tb_video_play_only_wifi = Utils.findRequiredViewAsType(source, R.id.tb_video_play_only_wifi, "field 'tb_video_play_only_wifi'",
                ToggleButton.class);
        target.tb_video_download_only_wifi = Utils.findRequiredViewAsType(source, R.id.tb_video_download_only_wifi, "field 'tb_video_download_only_wifi'",
                ToggleButton.class);
        target.tv_video_play_only_wifi = Utils.findRequiredViewAsType(source, R.id.tv_video_play_only_wifi, "field 'tv_video_play_only_wifi'",
                TextView.class);
        target.tv_video_download_only_wifi = Utils.findRequiredViewAsType(source, R.id.tv_video_download_only_wifi, "field 'tv_video_download_only_wifi'",
                TextView.class);
        target.tv_setting_cache_clean_text = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_clean_text, "field 'tv_setting_cache_clean_text'",
                TextView.class);
        target.tv_setting_about_us = Utils.findRequiredViewAsType(source, R.id.tv_setting_about_us, "field 'tv_setting_about_us'",
                TextView.class);
        target.tv_setting_versions_text = Utils.findRequiredViewAsType(source, R.id.tv_setting_versions_text, "field 'tv_setting_versions_text'",
                TextView.class);
        target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'",
                TextView.class);
        target.tv_setting_typeface = Utils.findRequiredViewAsType(source, R.id.tv_setting_typeface, "field 'tv_setting_typeface'",
                TextView.class);
        target.tv_typeface = Utils.findRequiredViewAsType(source, R.id.tv_typeface, "field 'tv_typeface'",
                TextView.class);

        // The local view variable is reused for the three rows that have no activity field, only a
        // click method.
        view = Utils.findRequiredView(source, R.id.rl_setting_typeface, "method 'setTypefaceOnClick'");
        typefaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTypefaceOnClick();
            }
        });

        // Cache clearing is debounced the same way, so a rapid double tap starts only one clear.
        view = Utils.findRequiredView(source, R.id.rl_setting_cache_clean, "method 'cacheCleanOnClick'");
        cacheCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cacheCleanOnClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_setting_about_us, "method 'aboutUsOnClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aboutUsOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means bindings were already cleared, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so even a partly completed unbind cannot
        // be repeated.
        this.target = null;

        target.rl_exit = null;
        target.tv_setting_cache_clean = null;
        target.tv_setting_versions = null;
        target.tb_video_play_only_wifi = null;
        target.tb_video_download_only_wifi = null;
        target.tv_video_play_only_wifi = null;
        target.tv_video_download_only_wifi = null;
        target.tv_setting_cache_clean_text = null;
        target.tv_setting_about_us = null;
        target.tv_setting_versions_text = null;
        target.tv_exit = null;
        target.tv_setting_typeface = null;
        target.tv_typeface = null;

        // Removing the listeners drops the anonymous classes that reference the activity, before
        // the stored views are released.
        rlExitView.setOnClickListener(null);
        rlExitView = null;
        typefaceView.setOnClickListener(null);
        typefaceView = null;
        cacheCleanView.setOnClickListener(null);
        cacheCleanView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
    }
}
