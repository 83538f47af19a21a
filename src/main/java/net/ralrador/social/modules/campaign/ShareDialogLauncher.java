/*
 * Shows a share dialog for a live sub-session. Both callbacks fill the common request parameters
 * plus the same resource fields and differ only in isOnline: 2 for the platform share, 3 for the
 * circle share. An orientation of 101 selects the landscape dialog, and any other value selects
 * the default one. The dialog is added through the context's support fragment manager, so the
 * context must be a FragmentActivity.
 */
package net.ralrador.social.modules.campaign;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;

import com.daldaro.livefeature.common.callback.LiveShareCallback;

import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.dialogs.ShareVideoLandscapeDialog;

public class ShareDialogLauncher implements LiveShareCallback {
    @Override
    public void shareLiveToPlatform(Context context, int orientation, String conSubId, String conferenceId, String classPath) {
        // The params map goes to the dialog together with the route code derived from classPath.
        final HashMap params = (HashMap) RequestParams.fillCommonParams(null);
        params.put("resourceId", conSubId);
        params.put("attUseFlag", "1");
        // isOnline and the resource fields are stored as Integer values, while attUseFlag is
        // stored as a String.
        params.put("isOnline", 2);
        params.put("resourceType", 3);
        params.put("actionIdType", 1);
        params.put("classPath", classPath);
        if(orientation==101){
            ShareVideoLandscapeDialog shareDialog = ShareVideoLandscapeDialog.newInstance(params, RouteCodes.getCode(classPath));
            FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
            ft.add(shareDialog, "ShareVideoLandscapeDialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, but the addition is lost if that saved state is later restored.
            ft.commitAllowingStateLoss();
        }else{
            ShareDefaultDialog shareDialog = ShareDefaultDialog.newInstance(params, RouteCodes.getCode(classPath));
            FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
            ft.add(shareDialog, "ShareDefaultDialog");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void shareLiveToCircle(Context context, int orientation, String conSubId, String conferenceId, String classPath) {
        final HashMap params = (HashMap) RequestParams.fillCommonParams(null);
        params.put("resourceId", conSubId);
        params.put("attUseFlag", "1");
        // 3 is the only value here that differs from shareLiveToPlatform.
        params.put("isOnline", 3);
        params.put("resourceType", 3);
        params.put("actionIdType", 1);
        params.put("classPath", classPath);
        if(orientation==101) {
            ShareVideoLandscapeDialog shareDialog = ShareVideoLandscapeDialog.newInstance(params, RouteCodes.getCode(classPath));
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            ft.add(shareDialog, "ShareVideoLandscapeDialog");
            ft.commitAllowingStateLoss();
        }else {
            ShareDefaultDialog shareDialog = ShareDefaultDialog.newInstance(params, RouteCodes.getCode(classPath));
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            ft.add(shareDialog, "ShareDefaultDialog");
            ft.commitAllowingStateLoss();
        }
    }
}
