/*
 * Requests Android runtime permissions through RxPermissions and reports each result to a
 * PermissionCallback, optionally followed by a dialog that sends the user to the app's settings
 * page. requestPermissions lazily creates the shared DialogHelper field, subscribes to requestEach
 * and dispatches each result. showSettingsDialog reuses that field, and its dismiss listener
 * clears it so the next request builds a new one.
 */
package net.ralrador.social.comm.authority;

import android.app.Activity;
import android.content.DialogInterface;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import net.ralrador.social.R;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.Navigator;

import rx.functions.Action0;
import rx.functions.Action1;

public class PermissionHelper {
    private DialogHelper dialog;
    private int requestCount = 0;
    private int deniedCount = 0;

    /**
     * Every hook is an empty default, so callers override only the ones they need. requestEach
     * emits one result per permission, so asking for two permissions can fire onConfirm, onCancel
     * or onSkip twice in total. onFailure fires on an error and onFinish on completion.
     */
    public abstract static class PermissionCallback {
        public void onConfirm() {}

        public void onCancel() {}

        public void onSkip() {}

        public void onFailure() {}

        public void onFinish() {}
    }

    /**
     * Relies on dialog being non-null, which only requestPermissions arranges. Confirm dismisses
     * and opens the app's detail settings. Cancel dismisses and finishes the activity only when
     * finishOnCancel is true.
     */
    private void showSettingsDialog(final Activity activity, String message, final boolean finishOnCancel) {
        dialog.showDialogWithListeners(activity.getString(R.string.remine), message,
                activity.getString(R.string.download_go_set), activity.getString(R.string.cancel), false,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        dialog.dismissDialog();
                        Navigator.openAppDetailSettings(activity);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        dialog.dismissDialog();
                        if (finishOnCancel) {
                            activity.finish();
                        }
                    }
                },null, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The parameter named dialog shadows the field, hence
                        // PermissionHelper.this.dialog. Clearing the field makes the next request
                        // create a new DialogHelper for its own activity.
                        PermissionHelper.this.dialog = null;
                    }
                });
    }

    public void requestPermissions(final Activity activity, final PermissionCallback callback, final boolean
            showSettings,
                                   final boolean finishOnCancel,
                                   final String message,
                                   String... permissions) {
        // Created only when absent, so a reused helper keeps the DialogHelper built for an earlier
        // activity until a dismissal clears it.
        if (dialog == null) {
            dialog = new DialogHelper(activity);
        }

        RxPermissions rxPermissions = new RxPermissions(
                activity);
        rxPermissions.setLogging(true);
        rxPermissions.requestEach(permissions).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                // Each permission has three outcomes. Granted calls onConfirm. Denied while a
                // rationale may still be shown calls onCancel. Otherwise onSkip is called. Both
                // denial outcomes open the settings dialog only when showSettings is true.
                if (permission.granted) {
                    // Access granted
                    // 权限申请成功
                    callback.onConfirm();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    // 取消某项权限申请
                    callback.onCancel();

                    if (showSettings) {
                        showSettingsDialog(activity, message, finishOnCancel);
                    }
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    // 永久拒绝申请权限（勾选了“不在提醒选项”）
                    callback.onSkip();

                    if (showSettings) {
                        showSettingsDialog(activity, message, finishOnCancel);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.onFailure();
            }
        }, new Action0() {
            @Override
            public void call() {
                callback.onFinish();
            }
        });
    }
}
