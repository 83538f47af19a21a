/*
 * The portrait share sheet: BaseShareDialog unchanged except for the layout. newInstance puts the
 * request map, left out when null or empty, and the share scene into the arguments that
 * BaseShareDialog.onCreate reads.
 */
package net.ralrador.social.modules.dialogs;

import android.os.Bundle;

import java.util.HashMap;

import net.ralrador.social.R;

public class ShareDefaultDialog extends BaseShareDialog {

    public static ShareDefaultDialog newInstance(HashMap<String, Object> mapData, int shareScene) {
        ShareDefaultDialog defaultDialog = new ShareDefaultDialog();
        Bundle bundle = new Bundle();
        if (mapData != null && !mapData.isEmpty()) {
            bundle.putSerializable("mapDataKey", mapData);
        }
        bundle.putInt("shareSceneKey", shareScene);
        defaultDialog.setArguments(bundle);
        return defaultDialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popupwindow_share;
    }
}
