/*
 * Builds an untitled update prompt that cannot be cancelled and shows a scrollable message, an
 * update button and a close button. newInstance stores the message and the force flag in the
 * arguments Bundle, and onCreate reads them back. onCreateDialog then inflates the layout and
 * wires both buttons to one click listener. Clicks go to the UpdateActionListener and every
 * dismissal goes to the DismissListener, so the owner decides what each action does. Both
 * listeners are plain fields that are not kept in the arguments, so the caller must set them
 * before the user can click.
 */
package net.ralrador.social.commbll.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.R;

public class UpdateDialogFragment extends AppCompatDialogFragment {

    private static final String KEY_MSG = "KEY_MSG";
    private static final String KEY_FORCEUPDATE = "KEY_FORCEUPDATE";
    private String message;

    private boolean forceUpdate;
    private UpdateActionListener actionListener;//点击监听
    private DismissListener dismissListener;

    /**
     * Putting the values into setArguments instead of fields lets the system rebuild the fragment
     * with the same message and flag after it is recreated.
     */
    public static UpdateDialogFragment newInstance(String message, boolean forceUpdate) {
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, message);
        args.putBoolean(KEY_FORCEUPDATE, forceUpdate);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setActionListener(UpdateActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, such as when the class is built directly, message stays null and
        // forceUpdate stays false, so the close button stays visible.
        if (getArguments() != null) {
            this.message = getArguments().getString(KEY_MSG);
            this.forceUpdate = getArguments().getBoolean(KEY_FORCEUPDATE);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog myDialog = new Dialog(getActivity(), R.style.dialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_app_update, null);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(false);
        // Calling setCancelable(false) on the fragment also blocks the back key, so the dialog
        // closes only when a listener calls dismiss().
        setCancelable(false);
        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        //滚动文字
        tv_dialog_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_dialog_msg.setText(message);
        // A forced update hides the close button, which leaves only the update action.
        if (forceUpdate) {
            iv_close.setVisibility(View.GONE);
        }
        tv_update.setOnClickListener(clickListener);
        iv_close.setOnClickListener(clickListener);

        return myDialog;
    }

    // 按钮监听
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_update: {
                    actionListener.onUpdateClicked();
                } break;

                case R.id.iv_close: {
                    actionListener.onCancelClicked();
                } break;

                // Any other view id is handled like the close button.
                default: {
                    actionListener.onCancelClicked();
                } break;
            }
        }
    };

    /**
     * Runs on every dismissal, whichever button led to it, and the owner uses it to decide whether
     * to exit.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    /**
     * commitAllowingStateLoss lets show run even after the activity has saved its state. The cost
     * is that the dialog may be lost if the activity is restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public interface DismissListener {
        void onDismissed(UpdateDialogFragment dialog);
    }

    public interface UpdateActionListener {

        /**
         * 升级
         */
        void onUpdateClicked();

        /**
         * 取消
         */
        void onCancelClicked();
    }
}
