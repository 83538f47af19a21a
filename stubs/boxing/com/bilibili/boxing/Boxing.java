// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: the entry point
// that keeps the picker's config and starts a picker or viewer screen, and reads the picked media back.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    public static final String EXTRA_START_POS = "com.bilibili.boxing.Boxing.start_pos";
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";

    private final Intent mIntent = new Intent();

    private Boxing(BoxingConfig config) {
        if (config != null) {
            BoxingManager.getInstance().setBoxingConfig(config);
        }
    }

    /** Keeps the config for the picker that starts next. */
    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /** Goes on with the config already kept. */
    public static Boxing get() {
        return new Boxing(null);
    }

    /** The media picked, as the picker answered them. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data != null ? data.<BaseMedia>getParcelableArrayListExtra(EXTRA_RESULT) : null;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias) {
        mIntent.setClass(context, cls);
        if (selectedMedias != null && !selectedMedias.isEmpty()) {
            mIntent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, selectedMedias);
        }
        return this;
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias, int startPos) {
        withIntent(context, cls, selectedMedias);
        mIntent.putExtra(EXTRA_START_POS, startPos);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        mIntent.putExtra(EXTRA_CONFIG, BoxingManager.getInstance().getBoxingConfig());
        activity.startActivityForResult(mIntent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        mIntent.putExtra(EXTRA_CONFIG, BoxingManager.getInstance().getBoxingConfig());
        fragment.startActivityForResult(mIntent, requestCode);
    }

    /** Starts a viewer in the given view mode. */
    public void start(Activity activity, int requestCode, BoxingConfig.ViewMode viewMode) {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        if (config != null) {
            config.withViewer(viewMode);
        }
        start(activity, requestCode);
    }
}
