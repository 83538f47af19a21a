// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public RxPermissions() { }

    public void setLogging(boolean logging) {  }

    /** One result a permission, from the state the system holds now (no request dialog is shown). */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> results = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = activity == null || Build.VERSION.SDK_INT < 23
                    || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && activity.shouldShowRequestPermissionRationale(name);
            results.add(new Permission(name, granted, rationale));
        }
        return Observable.from(results);
    }
}
