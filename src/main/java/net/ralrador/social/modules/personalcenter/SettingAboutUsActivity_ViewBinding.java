/*
 * Butter Knife binding that finds the about-us TextView in the source view and assigns it to the
 * activity's field. unbind clears that field and the stored target, so a second call throws
 * IllegalStateException.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class SettingAboutUsActivity_ViewBinding implements Unbinder {
    private SettingAboutUsActivity target;
    public SettingAboutUsActivity_ViewBinding(SettingAboutUsActivity target, View source) {
        this.target = target;

        // This is a required lookup: a missing id or a view of the wrong type fails at bind time,
        // and the quoted string names the field in that error.
        target.tv_about_us = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tv_about_us'",
                TextView.class);
    }

    @Override
    public void unbind() {
        SettingAboutUsActivity target = this.target;
        // A null target means unbind already ran; clearing target first is what makes any repeat
        // call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_about_us = null;
    }
}
