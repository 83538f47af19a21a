/*
 * Connects AddHospitalBrandActivity's annotated fields and click methods to views inside source.
 * The constructor looks up each required view by id, casts it into the matching field, and
 * attaches debouncing click listeners for cancel, remove and commit. It keeps those three views so
 * that unbind can detach the listeners later. unbind nulls every field and listener and may run
 * only once.
 */
package net.ralrador.social.commbll.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.EditTextExt;

public class AddHospitalBrandActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null acts as the guard against a second unbind.
     */
    private AddHospitalBrandActivity target;

    /**
     * These three views are kept only so unbind can remove their click listeners without searching
     * the hierarchy again.
     */
    private View tvCancelView;
    private View ivRemoveView;
    private View btnCommitView;

    public AddHospitalBrandActivity_ViewBinding(final AddHospitalBrandActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        // One lookup serves both the field cast and the listener. The description string names
        // both the field and the method, so a missing id produces an error message that points at
        // both.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'tvCancel'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        tvCancelView = view;
        // A debouncing listener ignores repeated clicks in quick succession, so a double tap calls
        // tvCancel, and likewise tvRemove and btnCommit, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvCancel();
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditTextExt.class);
        view = Utils.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'tvRemove'");
        target.iv_remove = Utils.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
        ivRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvRemove();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'btnCommit'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnCommit();
            }
        });
    }

    @Override
    public void unbind() {
        AddHospitalBrandActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_message = null;
        target.tv_cancel = null;
        target.et_name = null;
        target.iv_remove = null;
        target.btn_commit = null;

        // Each listener captures target, so removing them stops the views from keeping the
        // activity reachable.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        ivRemoveView.setOnClickListener(null);
        ivRemoveView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
