/*
 * A share sheet for landscape playback. It packs arguments exactly as the default dialog does, and
 * adds its own theme, layout and slide-from-the-side animation. Its window sits against the end
 * edge and fills the screen height.
 */
package net.ralrador.social.modules.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;

import net.ralrador.social.R;

/**
 * 横屏分享专用
 */

public class ShareMobileLiveLandscapeDialog extends BaseShareDialog {

    public static ShareMobileLiveLandscapeDialog newInstance(HashMap<String, Object> mapData, int shareScene) {
        ShareMobileLiveLandscapeDialog defaultDialog = new ShareMobileLiveLandscapeDialog();
        Bundle bundle = new Bundle();
        // A null or empty map is left out, and only the share scene is always stored.
        if (mapData != null && !mapData.isEmpty()) {
            bundle.putSerializable("mapDataKey", mapData);
        }
        bundle.putInt("shareSceneKey", shareScene);
        defaultDialog.setArguments(bundle);
        return defaultDialog;
    }

    @Override
    protected int getThemeResId() {
        return R.style.dialog_mobile_live_landcape_share_style;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popupwindow_share_mobile_live_landscape;
    }


    // 靠右显示，高度铺满
    @Override
    protected void initWindow(Window windowIn) {
        // Changes the dialog's existing window attributes instead of building new ones. END sits
        // on the right in left-to-right layouts and on the left in right-to-left ones. The width
        // wraps the content.
        WindowManager.LayoutParams wl = windowIn.getAttributes();
        wl.gravity = Gravity.END;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowIn.setAttributes(wl);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popwin_anim_style_from_right;
    }
}
