/*
 * Bridges JavaScript running in a WebView to native screens. Pages call the @JavascriptInterface
 * methods with JSON strings, and these are parsed into calls to Navigator on the host context.
 * Opening a video, article, campaign agenda, live broadcast or replay goes through a private
 * ClickTrack-annotated method. That method builds an AspectJ JoinPoint and a closure and hands
 * both, with its annotation, to AbsoluteAspect. Static body methods taking the same arguments plus
 * the JoinPoint hold the navigation. Other resource types go straight to Navigator, and share
 * requests go to the ShareListener.
 */
package net.ralrador.social.commbll.encapsulation;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;

import java.lang.annotation.Annotation;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJsKit implements InteractInterface {

    /**
     * Set only by the constructors that take a Context, so it stays null after the no-arg
     * constructor. gotoImageBrowser casts it to BaseActivity and getAuthorityContext casts it to
     * Activity, so it must be an activity of that kind.
     */
    private Context hostContext;
    private HashMap<String, Object> paramMap = new HashMap<>();
    /**
     * tabBarStatic assigns this before calling clickSpecial, so the FieldTrack-annotated field
     * holds the current call's refId while that click is checked.
     */
    @FieldTrack(fieldName = "refId")
    private String refId;

    /**
     * Optional and public: only the two-argument constructor sets it, but callers can assign it
     * directly. While it is null, specialShare does nothing.
     */
    public ShareListener shareListener;

    /**
     * Reached only from tabBarStatic. listid is tagged as itemIndex for tracking. checkClick finds
     * this method by its name and two String parameters, so both must match this declaration.
     */
    @ClickTrack(actionId = "1401")
    private void clickSpecial(String param, @ParamTrack(tagName = "itemIndex") String listid) {
        // The JoinPoint lists this object and then the arguments in declaration order. The closure
        // array repeats them with this first and the JoinPoint last.
        JoinPoint joinPoint = Factory.makeJP(clickSpecialPart, this, this, param, listid);
        checkClick(new AppJsKitBStringPairCall(new Object[]{this, param, listid, joinPoint}), "clickSpecial", String.class, String.class);
    }

    static final void proceedAroundBody(AppJsKit kit, String param, String listid, JoinPoint joinPoint) {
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

    /**
     * Expects JSON such as {"imageList":[{"imageURL":"a"},{"imageURL":"b"}],"position":1}, which
     * gives two PhotoWallModels opened at index 1. A missing key or malformed JSON throws
     * JSONException, which is caught, so no photo wall opens. position is not range-checked here.
     */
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
                    Navigator.showPhotoWall(hostContext, imageInfos, position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * dispatchLogin calls this for authority 2 with status 3. Its name and NINE_ARGS must match
     * this declaration, or checkClick throws IllegalStateException.
     */
    @ClickTrack(ao = 999)
    private void rePlayNeedLogin(Context context, String conRoom,
                                 String authCode, String domainName, String conId, String conSubid, String conName,
                                 String userId, String liveId) {
        JoinPoint joinPoint = Factory.makeJP(rePlayNeedLoginPart, this, this, new Object[]{context, conRoom,
                authCode, domainName, conId, conSubid, conName, userId, liveId});
        checkClick(new AppJsKitAContextWideCall(new Object[]{this, context, conRoom, authCode, domainName, conId,
                conSubid, conName, userId, liveId, joinPoint}), "rePlayNeedLogin", NINE_ARGS);
    }

    /**
     * Static replay body: the instance arrives as kit and the JoinPoint comes last. It passes the
     * nine values unchanged to openConferenceReplay.
     */
    static final void invokeAroundBody(AppJsKit kit, Context context, String conRoom,
                                       String authCode, String domainName, String conId, String conSubid, String conName,
                                       String userId, String liveId, JoinPoint joinPoint) {
        Navigator.openConferenceReplay(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId, liveId);
    }

    /**
     * Same flow as rePlayNeedLogin, but with ClickTrack ao 998, a different closure class and its
     * own static part. dispatchLogin chooses it for authority 3 with status 3.
     */
    @ClickTrack(ao = 998)
    private void rePlayNeedLoginAndAuth(Context context, String conRoom,
                                        String authCode, String domainName, String conId, String conSubid, String conName,
                                        String userId, String liveId) {
        JoinPoint joinPoint = Factory.makeJP(rePlayNeedLoginAndAuthPart, this, this, new Object[]{context, conRoom,
                authCode, domainName, conId, conSubid, conName, userId, liveId});
        checkClick(new AppJsKitTenArgCall(new Object[]{this, context, conRoom, authCode, domainName, conId,
                conSubid, conName, userId, liveId, joinPoint}), "rePlayNeedLoginAndAuth", NINE_ARGS);
    }

    /**
     * Navigates exactly like the replay body above. The two replay paths differ in annotation
     * value and static part, not in the screen they open.
     */
    static final void proceedAroundBody(AppJsKit kit, Context context, String conRoom,
                                        String authCode, String domainName, String conId, String conSubid, String conName,
                                        String userId, String liveId, JoinPoint joinPoint) {
        Navigator.openConferenceReplay(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId, liveId);
    }

    /**
     * Live counterpart of rePlayNeedLogin, with eight parameters (no liveId) matched by
     * EIGHT_ARGS. dispatchLogin calls it for authority 2 with status 2.
     */
    @ClickTrack(ao = 999)
    private void liveNeedLogin(Context context, String conRoom,
                               String authCode, String domainName, String conId, String conSubid, String conName,
                               String userId) {
        JoinPoint joinPoint = Factory.makeJP(liveNeedLoginPart, this, this, new Object[]{context, conRoom,
                authCode, domainName, conId, conSubid, conName, userId});
        checkClick(new AppJsKitAContextCall(new Object[]{this, context, conRoom, authCode, domainName, conId,
                conSubid, conName, userId, joinPoint}), "liveNeedLogin", EIGHT_ARGS);
    }

    static final void invokeAroundBody(AppJsKit kit, Context context, String conRoom,
                                       String authCode, String domainName, String conId, String conSubid, String conName,
                                       String userId, JoinPoint joinPoint) {
        Navigator.startLiveBroadcast(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId);
    }

    /**
     * Chosen by dispatchLogin for authority 3 with status 2. Its eight parameters are looked up
     * through EIGHT_ARGS, like liveNeedLogin.
     */
    @ClickTrack(ao = 998)
    private void liveNeedLoginAndAuth(Context context, String conRoom,
                                      String authCode, String domainName, String conId, String conSubid, String conName,
                                      String userId) {
        JoinPoint joinPoint = Factory.makeJP(liveNeedLoginAndAuthPart, this, this, new Object[]{context, conRoom,
                authCode, domainName, conId, conSubid, conName, userId});
        checkClick(new AppJsKitNineArgCall(new Object[]{this, context, conRoom, authCode, domainName, conId,
                conSubid, conName, userId, joinPoint}), "liveNeedLoginAndAuth", EIGHT_ARGS);
    }

    /**
     * Same broadcast navigation as the live body above. Only the annotation value and static part
     * differ between the two live paths.
     */
    static final void proceedAroundBody(AppJsKit kit, Context context, String conRoom,
                                        String authCode, String domainName, String conId, String conSubid, String conName,
                                        String userId, JoinPoint joinPoint) {
        Navigator.startLiveBroadcast(context, conRoom, authCode, domainName, conId, conSubid,
                conName, userId);
    }

    /**
     * Required by InteractInterface. The cast means a host context that is not an Activity throws
     * ClassCastException here.
     */
    @Override
    public Context getAuthorityContext() {
        return (Activity) hostContext;
    }

    /**
     * Used by gotoTerminalDetailVC for resourceType 1. The static body reads kit.hostContext, so
     * it needs the instance rather than a context argument.
     */
    @ClickTrack(ao = 4)
    private void goVideo(String resourceId) {
        JoinPoint joinPoint = Factory.makeJP(goVideoPart, this, this, resourceId);
        checkClick(new AppJsKitSingleStringCall(new Object[]{this, resourceId, joinPoint}), "goVideo", String.class);
    }

    static final void proceedAroundBody(AppJsKit kit, String resourceId, JoinPoint joinPoint) {
        Navigator.openVideoTerminal(kit.hostContext, resourceId);
    }

    /**
     * Used for resourceType 2. Like goVideo, it takes its context from the instance through kit.
     */
    @ClickTrack(ao = 3)
    private void goArticale(String resourceId) {
        JoinPoint joinPoint = Factory.makeJP(goArticalePart, this, this, resourceId);
        checkClick(new AppJsKitTripleArgCall(new Object[]{this, resourceId, joinPoint}), "goArticale", String.class);
    }

    static final void invokeAroundBody(AppJsKit kit, String resourceId, JoinPoint joinPoint) {
        Navigator.openArticalTerminalById(kit.hostContext, resourceId);
    }

    /**
     * Used for resourceType 3 when the conference status is 1. Both ids pass unchanged to
     * openCampaignAgenda.
     */
    @ClickTrack(ao = 10)
    private void goCampaign(String conId, String conSubId) {
        JoinPoint joinPoint = Factory.makeJP(goCampaignPart, this, this, conId, conSubId);
        checkClick(new AppJsKitAStringPairCall(new Object[]{this, conId, conSubId, joinPoint}), "goCampaign", String.class, String.class);
    }

    static final void invokeAroundBody(AppJsKit kit, String conId, String conSubId, JoinPoint joinPoint) {
        Navigator.openCampaignAgenda(kit.hostContext, conId, conSubId);
    }

    /**
     * Hands a tracked method to AbsoluteAspect with its ClickTrack annotation, as the woven code does: the aspect
     * records the click and runs the closure (the method's body) once the authority check passes.
     */
    private static void checkClick(AroundClosure closure, String methodName, Class<?>... parameterTypes) {
        try {
            // getDeclaredMethod also finds private methods. Renaming a tracked method, or changing
            // its parameters without updating the name string and type array passed in, makes the
            // lookup fail, and the failure is rethrown as IllegalStateException.
            Annotation annotation = AppJsKit.class.getDeclaredMethod(methodName, parameterTypes).getAnnotation(ClickTrack.class);
            AbsoluteAspect.aspectOf().checkClick(closure.linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Context followed by seven Strings: the parameter list of liveNeedLogin and
     * liveNeedLoginAndAuth. NINE_ARGS adds the trailing liveId String used by the two replay
     * methods.
     */
    private static final Class<?>[] EIGHT_ARGS = {Context.class, String.class, String.class, String.class,
            String.class, String.class, String.class, String.class};
    private static final Class<?>[] NINE_ARGS = {Context.class, String.class, String.class, String.class,
            String.class, String.class, String.class, String.class, String.class};

    /**
     * One static part per tracked method, each describing its signature. They are built once in
     * the static block, and makeJP pairs one with the runtime arguments on each call.
     */
    private static JoinPoint.StaticPart clickSpecialPart;
    private static JoinPoint.StaticPart rePlayNeedLoginPart;
    private static JoinPoint.StaticPart rePlayNeedLoginAndAuthPart;
    private static JoinPoint.StaticPart liveNeedLoginPart;
    private static JoinPoint.StaticPart liveNeedLoginAndAuthPart;
    private static JoinPoint.StaticPart goVideoPart;
    private static JoinPoint.StaticPart goArticalePart;
    private static JoinPoint.StaticPart goCampaignPart;

    static {
        Factory factory = new Factory("AppJsKit.java", AppJsKit.class);
        String type = "net.ralrador.social.commbll.encapsulation.AppJsKit";
        // Colon-separated types for the eight live parameters. The replay signatures append one
        // more String to both this list and liveNames, keeping them in step with the declarations.
        String live = "android.content.Context:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String";
        String liveNames = "context:conRoom:authCode:domainName:conId:conSubid:conName:userId";
        clickSpecialPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "clickSpecial", type, "java.lang.String:java.lang.String", "param:listid", "", "void"), 38);
        rePlayNeedLoginPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "rePlayNeedLogin", type, live + ":java.lang.String", liveNames + ":liveId", "", "void"), 81);
        rePlayNeedLoginAndAuthPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "rePlayNeedLoginAndAuth", type, live + ":java.lang.String", liveNames + ":liveId", "", "void"), 89);
        liveNeedLoginPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "liveNeedLogin", type, live, liveNames, "", "void"), 97);
        liveNeedLoginAndAuthPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "liveNeedLoginAndAuth", type, live, liveNames, "", "void"), 105);
        goVideoPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goVideo", type, "java.lang.String", "resourceId", "", "void"), 117);
        goArticalePart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goArticale", type, "java.lang.String", "resourceId", "", "void"), 122);
        goCampaignPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goCampaign", type, "java.lang.String:java.lang.String", "conId:conSubId", "", "void"), 127);
    }

    /**
     * The payload may arrive quoted: "\"{...}\"" loses its first and last characters before
     * unescaping, while a two-character "\"\"" is kept as is. Any exception is caught and printed,
     * so the page gets no signal. This covers failed parsing, a missing or non-numeric
     * resourceType, and errors during navigation.
     */
    @JavascriptInterface
    public void gotoTerminalDetailVC(String imageJson) {
        String filePath = imageJson;
        if (filePath.length() > 2 && filePath.startsWith("\"") && filePath.endsWith("\"")) {
            filePath = filePath.substring(1, filePath.length() - 1);
        }
        try {

            // Unescaping before toMap lets backslash-escaped JSON from the page parse into a map.
            // Each field is then read from it with getCleanMapValue.
            HashMap<String, Object> datas = AuthorshipIndexUtil.toMap(JsonUtil.unescape(filePath));

            String vResourceId = StringUtils.getCleanMapValue(datas, "resourceId");
            String vResourceType = StringUtils.getCleanMapValue(datas, "resourceType");
            String vRefName = StringUtils.getCleanMapValue(datas, "refname");
            String vResourceUrl = StringUtils.getCleanMapValue(datas, "resourceUrl");
            String vConRoom = StringUtils.getCleanMapValue(datas, "conSubRoom");
            String vAuthCode = StringUtils.getCleanMapValue(datas, "authcode");
            String vDomainName = StringUtils.getCleanMapValue(datas, "domainName");
            String vConId = StringUtils.getCleanMapValue(datas, "conId");
            String vConSubId = StringUtils.getCleanMapValue(datas, "conSubId");
            String vUserId = StringUtils.getCleanMapValue(datas, "userId");
            String vLiveId = StringUtils.getCleanMapValue(datas, "liveId");
            String vConName = StringUtils.getCleanMapValue(datas, "conName");
            String vAuthority = StringUtils.getCleanMapValue(datas, "authority");
            String vConferenceStatus = StringUtils.getCleanMapValue(datas, "conferenceStatus");
            // The fallbacks passed to toInt are 0 for authority and 1 for status. So a type-3
            // payload without a conferenceStatus opens the campaign agenda.
            final int mAuthor = AuthorshipIndexUtil.toInt(vAuthority, 0);
            final int mConferenceStatus = AuthorshipIndexUtil.toInt(vConferenceStatus, 1);

            // Types 1 and 2 go through tracked methods. Types 4, 5 and 99 open pages directly, and
            // 3 branches on conference status. Any other value does nothing.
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
                        // Status 2 falls through into case 3, so live and replay both reach
                        // dispatchLogin, which tests the status again. A status outside 1 to 3
                        // does nothing.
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

        // shareJson is forwarded exactly as received from the page. Nothing happens while no
        // listener is set.
        if (shareListener != null) {
            shareListener.share(shareJson);
        }
    }

    public interface ShareListener {
        void share(String shareJson);
    }

    // mAuthor: 2 = login required, 3 = login and authorization required; mConferenceStatus: 2 = live, 3 = replay
    private void dispatchLogin(Context context, String vConRoom, String vAuthCode, String vDomainName, String vConId, String vConSubId, String vConName, final int mAuthor, final int mConferenceStatus, String vUserId, String liveId){
        // Example: authority "3" and conferenceStatus "2" give mAuthor 3 and status 2, so only
        // liveNeedLoginAndAuth runs. Any other authority, including the default 0, navigates
        // directly with no tracked method. The two status checks test one value, so at most one
        // call happens.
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
                Navigator.openConferenceReplay(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId, liveId);
            }
            if (mConferenceStatus == 2) {
                Navigator.startLiveBroadcast(context, vConRoom, vAuthCode, vDomainName, vConId, vConSubId, vConName, vUserId);
            }
        }
    }

    /**
     * Needs the keys refId, listid and param. refId is stored before the other keys are read, so a
     * payload missing listid or param still updates the field but never reaches clickSpecial.
     */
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
