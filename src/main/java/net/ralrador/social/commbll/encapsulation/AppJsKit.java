package net.ralrador.social.commbll.encapsulation;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.JsonUtil;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsKit implements InteractInterface {

    private Context hostContext;
    private HashMap<String, Object> paramMap = new HashMap<>();
    @FieldTrack(fieldName = "refId")
    private String refId;

    public ShareListener shareListener;

    @ClickTrack(actionId = "1401")
    private void clickSpecial(String param, @ParamTrack(tagName = "itemIndex") String listid) {

    }
    public AppJsKit() {
    }

    public AppJsKit(Context context, ShareListener shareListener) {
        hostContext = context;
        this.shareListener = shareListener;
    }

    public AppJsKit(Context context) {
        hostContext = context;
    }

    @JavascriptInterface
    public void gotoImageBrowser(String imageJson) {
        Logger.log("AppJsKit", "-------------imageJson=" + imageJson);
        final List<PhotoWallModel> imageInfos = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(imageJson);
            JSONArray imageList = jsonObj.getJSONArray("imageList");
            final int position = jsonObj.getInt("position");
            for (int i = 0; i < imageList.length(); i++) {
                JSONObject imgobj = imageList.getJSONObject(i);
                PhotoWallModel photoWallModel = new PhotoWallModel();
                photoWallModel.setPhotoUrl(imgobj.getString("imageURL"));
                imageInfos.add(photoWallModel);
            }
            ((BaseActivity) hostContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Navigator.openImageBrowser(hostContext, imageInfos, position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ClickTrack(ao = 999)
    private void rePlayNeedLogin(Context context, String conRoom,
                                 String authCode, String domainName, String conId, String conSubid, String conName,
                                 String userId, String liveId) {
        Navigator.openLiveReplay(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId, liveId);
    }

    @ClickTrack(ao = 998)
    private void rePlayNeedLoginAndAuth(Context context, String conRoom,
                                        String authCode, String domainName, String conId, String conSubid, String conName,
                                        String userId, String liveId) {
        Navigator.openLiveReplay(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId, liveId);
    }

    @ClickTrack(ao = 999)
    private void liveNeedLogin(Context context, String conRoom,
                               String authCode, String domainName, String conId, String conSubid, String conName,
                               String userId) {
        Navigator.openLiveRoom(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId);
    }

    @ClickTrack(ao = 998)
    private void liveNeedLoginAndAuth(Context context, String conRoom,
                                      String authCode, String domainName, String conId, String conSubid, String conName,
                                      String userId) {
        Navigator.openLiveRoom(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId);
    }

    @Override
    public Context getAuthorityContext() {
        return (Activity) hostContext;
    }

    @ClickTrack(ao = 4)
    private void goVideo(String resourceId) {
        Navigator.openVideo(hostContext, resourceId);
    }

    @ClickTrack(ao = 3)
    private void goArticale(String resourceId) {
        Navigator.openArticle(hostContext, resourceId);
    }

    @ClickTrack(ao = 10)
    private void goCampaign(String conId, String conSubId) {
        Navigator.openCampaign(hostContext, conId, conSubId);
    }

    @JavascriptInterface
    public void gotoTerminalDetailVC(String imageJson) {
        String filePath = imageJson;
        if (filePath.length() > 2 && filePath.startsWith("\"") && filePath.endsWith("\"")) {
            filePath = filePath.substring(1, filePath.length() - 1);
        }
        try {

            HashMap<String, Object> datas = AuthorshipIndexUtil.toMap(JsonUtil.unescape(filePath));

            String vResourceId = StringUtils.getString(datas, "resourceId");
            String vResourceType = StringUtils.getString(datas, "resourceType");
            String vRefName = StringUtils.getString(datas, "refname");
            String vResourceUrl = StringUtils.getString(datas, "resourceUrl");
            String vConRoom = StringUtils.getString(datas, "conSubRoom");
            String vAuthCode = StringUtils.getString(datas, "authcode");
            String vDomainName = StringUtils.getString(datas, "domainName");
            String vConId = StringUtils.getString(datas, "conId");
            String vConSubId = StringUtils.getString(datas, "conSubId");
            String vUserId = StringUtils.getString(datas, "userId");
            String vLiveId = StringUtils.getString(datas, "liveId");
            String vConName = StringUtils.getString(datas, "conName");
            String vAuthority = StringUtils.getString(datas, "authority");
            String vConferenceStatus = StringUtils.getString(datas, "conferenceStatus");
            final int mAuthor = AuthorshipIndexUtil.toInt(vAuthority, 0);
            final int mConferenceStatus = AuthorshipIndexUtil.toInt(vConferenceStatus, 1);

            switch (Integer.parseInt(vResourceType)) {
                case 1: //视频
                    goVideo(vResourceId);
                    break;
                case 2:
                    //图文
                    goArticale(vResourceId);
                    break;
                case 4:
                    Navigator.openDecoratePage(hostContext, vResourceId, vRefName);
                    break;
                case 5:
                    Navigator.openCommonWebPage(hostContext, vResourceId, vRefName);
                    break;
                case 3:
                    //活动
                    switch (mConferenceStatus) {
                        case 1:
                            //未开始
                            goCampaign(vConId, vConSubId);
                            break;
                        case 2:
                            //直播
                        case 3:
                            //回放
                            dispatchLogin(hostContext, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, mAuthor, mConferenceStatus, vUserId, vLiveId);
                            break;
                    }
                    break;
                case 99:
                    Navigator.openResourceUrl(hostContext, vResourceUrl, vResourceId);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void specialShare(String shareJson) {

        if (shareListener != null) {
            shareListener.share(shareJson);
        }
    }

    public interface ShareListener {
        void share(String shareJson);
    }

    // mAuthor: 2 = login required, 3 = login and authorization required; mConferenceStatus: 2 = live, 3 = replay
    private void dispatchLogin(Context context, String vConRoom, String vAuthCode, String vDomainName, String vConId, String vConSubId, String vConName, final int mAuthor, final int mConferenceStatus, String vUserId, String liveId){
        if (mAuthor == 2) {
            if (mConferenceStatus == 3) {
                rePlayNeedLogin(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId, liveId);
            }
            if (mConferenceStatus == 2) {
                liveNeedLogin(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId);
            }
        } else if (mAuthor == 3) {
            if (mConferenceStatus == 3) {
                rePlayNeedLoginAndAuth(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId, liveId);
            }
            if (mConferenceStatus == 2) {
                liveNeedLoginAndAuth(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId);
            }
        } else {
            if (mConferenceStatus == 3) {
                Navigator.openLiveReplay(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId, liveId);
            }
            if (mConferenceStatus == 2) {
                Navigator.openLiveRoom(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId);
            }
        }
    }

    @JavascriptInterface
    public void tabBarStatic(String imageJson){
        Logger.log("AppJsKit", "-------------imageJson=" + imageJson);
        try {
            JSONObject jsonObj = new JSONObject(imageJson);
            String refid = jsonObj.getString("refId");
            this.refId = refid;
            String listIndex = jsonObj.getString("listid");
            clickSpecial(jsonObj.getString("param"), listIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
