/*
 * Builds a share dialog that keeps its base class behaviour and swaps in the
 * popupwindow_share_landscape layout.
 */
package net.ralrador.social.modules.dialogs;

import android.os.Bundle;

import java.util.HashMap;

import net.ralrador.social.R;

public class ShareVideoLandscapeDialog extends BaseShareDialog {
	/**
	 * A null or empty map is not stored, so mapDataKey is then absent from the arguments, while
	 * the scene is always stored under shareSceneKey.
	 */
	public static ShareVideoLandscapeDialog newInstance(HashMap<String, Object> shareData, int scene) {
		ShareVideoLandscapeDialog fragment = new ShareVideoLandscapeDialog();
		Bundle args = new Bundle();
		if (null != shareData && !shareData.isEmpty()) {
			args.putSerializable("mapDataKey", shareData);
		}
		args.putInt("shareSceneKey", scene);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.popupwindow_share_landscape;
	}
}
