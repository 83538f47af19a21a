/*
 * Shows a fixed rule layout in a modal AlertDialog that only its close control can dismiss. The
 * constructor rejects a null context, builds the content through the overridable
 * createContentView, and wraps it in a non-cancelable dialog, so back presses and outside taps do
 * nothing. show, dismiss and isShowing delegate to that single dialog.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.Preconditions;

public class AuthLevelRuleDialog {

    protected final Context context;
    private AlertDialog alertDialog;

    public AuthLevelRuleDialog(Context context) {
        this.context = Preconditions.checkNotNull(context, "context == null");
        initView();
    }

    private void initView() {

        // createContentView runs from the constructor, so any override runs before the subclass's
        // own fields are set.
        View contentView = createContentView();
        Preconditions.checkNotNull(contentView,"onCreateView returan null");

        alertDialog = new AlertDialog.Builder(context)
                .setView(contentView)
                .setCancelable(false)
                .create();
    }

    protected View createContentView() {
        View containerView = createInflater().inflate(R.layout.dialot_auth_level_rule, null);
        containerView.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return containerView;
    }

    protected LayoutInflater createInflater() {
        return LayoutInflater.from(context);
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    public void show(){
        alertDialog.show();
    }

    public void dismiss(){
        alertDialog.dismiss();
    }


}
